package app.photofilter.ui

/** The filter screen as the adjust sliders' host (PhotoFilterActivity). */
interface EditorHost

/** The filter screen as the thumbnail strip's host (PhotoFilterActivity). */
interface FilterSelectionListener

/** Owner of a ThumbnailAdapter (ThumbnailListFragment). */
interface ThumbnailListener
