/*
 * Binds the views of activity_album to typed fields. bind looks up twelve ids under the root,
 * throws a NullPointerException naming the first id it cannot find, and casts each found view to
 * its field type by position. Both inflate overloads end in bind, so every binding has passed that
 * check.
 */
package com.alrivan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.alrivan.R
import com.facebook.shimmer.ShimmerFrameLayout

/** View binding of the album screen (layout activity_album). */
class ActivityAlbumBinding private constructor(
    private val rootView: LinearLayout,
    val bannerContainer: LinearLayout,
    val btnAllMedia: Button,
    val btnBin: Button,
    val btnClose: Button,
    val btnFavorites: Button,
    val btnFilter: Button,
    val btnVideos: Button,
    val layoutHeader: LinearLayout,
    val recyclerviewAlbum: RecyclerView,
    val recyclerviewStory: RecyclerView,
    val shimmerStory: ShimmerFrameLayout,
    val tvEmpty: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAlbumBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityAlbumBinding {
            // Inflating with attachToRoot false makes inflate return the layout's own root rather
            // than the parent, which the cast in bind needs. Here parent only supplies layout
            // params.
            val root = inflater.inflate(R.layout.activity_album, parent, false)
            // If attachToParent is true but parent is null, the view is left unattached and no
            // error is raised.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityAlbumBinding {
            // The order of ids is the order of the constructor's parameters: views[0] is the
            // banner container and views[11] is the empty-state text.
            val ids = intArrayOf(
                R.id.banner_container, R.id.btn_all_media, R.id.btn_bin, R.id.btn_close, R.id.btn_favorites,
                R.id.btn_filter, R.id.btn_videos, R.id.layout_header, R.id.recyclerview_album,
                R.id.recyclerview_story, R.id.shimmer_story, R.id.tv_empty
            )
            // map stops at the first id it cannot find, so the exception names that id, and the
            // ids after it are not looked up.
            val views = ids.map {
                ViewBindings.findChildViewById<View>(rootView, it)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(it))
            }
            // A view whose class differs from its field, or a root that is not a LinearLayout,
            // fails here with a ClassCastException.
            return ActivityAlbumBinding(
                rootView as LinearLayout, views[0] as LinearLayout, views[1] as Button, views[2] as Button,
                views[3] as Button, views[4] as Button, views[5] as Button, views[6] as Button,
                views[7] as LinearLayout, views[8] as RecyclerView, views[9] as RecyclerView,
                views[10] as ShimmerFrameLayout, views[11] as TextView
            )
        }
    }
}
