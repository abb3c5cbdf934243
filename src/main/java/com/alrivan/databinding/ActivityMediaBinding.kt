/*
 * Binds activity_media's root LinearLayout, its MediaRecyclerView grid, its empty text and its ad
 * container to public fields for MediaActivity. bind looks up the grid, then the empty text, then
 * the banner. missing throws a NullPointerException naming the first id that has no view.
 */
package com.alrivan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.alrivan.R
import com.alrivan.myView.MediaRecyclerView

/** View binding of activity_media (MediaActivity). */
class ActivityMediaBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val recyclerView: MediaRecyclerView,
    @JvmField val emptyText: TextView,
    @JvmField val adContainer: LinearLayout
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMediaBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMediaBinding {
            val root = inflater.inflate(R.layout.activity_media, parent, false)
            // The layout is inflated detached, so the returned root is the layout's own view. If
            // attachToParent is true and parent is null, the !! throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The lookups are typed by the constructor parameters, so the grid view must be a
         * MediaRecyclerView or the call fails with a ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityMediaBinding = ActivityMediaBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.media_grid) ?: missing(rootView, R.id.media_grid),
            rootView.findViewById(R.id.media_empty) ?: missing(rootView, R.id.media_empty),
            rootView.findViewById(R.id.media_banner) ?: missing(rootView, R.id.media_banner)
        )

        /**
         * Its Nothing return type lets it sit on the right of ?: whatever the view's type.
         */
        private fun missing(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
