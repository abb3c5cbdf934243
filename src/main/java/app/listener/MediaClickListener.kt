package app.listener

import app.media.dao.MediaModel

/** What a media grid reports: a tapped item, and the items confirmed with "Select" in pick mode. */
interface MediaClickListener {
    fun onMediaClick(media: MediaModel)

    fun onMediaSelected(selected: ArrayList<MediaModel>)
}
