/*
 * Holds the search screen's root LinearLayout and nine views as public fields: the banner, the
 * input, the clear and search icons, the media grid, the album strip, two headers and the toolbar.
 * It has no inflate or bind, so the caller looks up each view and passes it in.
 */
package com.alrivan.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of layout activity_search (SearchActivity). */
class ActivitySearchBinding(
    private val rootView: LinearLayout,
    @JvmField val searchBanner: LinearLayout,
    @JvmField val searchInput: AppCompatEditText,
    @JvmField val searchClear: AppCompatImageView,
    @JvmField val searchIcon: AppCompatImageView,
    @JvmField val searchMediaGrid: RecyclerView,
    @JvmField val searchAlbumStrip: RecyclerView,
    @JvmField val searchAlbumsHeader: TextView,
    @JvmField val searchMediaHeader: TextView,
    @JvmField val searchToolbar: Toolbar
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
