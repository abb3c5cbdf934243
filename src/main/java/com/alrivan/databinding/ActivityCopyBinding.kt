/*
 * Binds activity_copy's root LinearLayout, album list, banner layout and new-folder button to
 * public fields for CopyActivity. Both inflate overloads pass through bind.
 */
package com.alrivan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alrivan.R

/** View binding of activity_copy (CopyActivity). */
class ActivityCopyBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val albumList: RecyclerView,
    @JvmField val bannerLayout: LinearLayout,
    @JvmField val newFolder: Button
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCopyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityCopyBinding {
            val root = inflater.inflate(R.layout.activity_copy, parent, false)
            // If attachToParent is true and parent is null, the !! throws a NullPointerException.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Each !! throws a NullPointerException on a missing view. Unlike a lookup that names the
         * resource, its message does not say which id was absent.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityCopyBinding = ActivityCopyBinding(
            rootView as LinearLayout,
            rootView.findViewById<RecyclerView>(R.id.copy_album_list)!!,
            rootView.findViewById<LinearLayout>(R.id.copy_banner_layout)!!,
            rootView.findViewById<Button>(R.id.copy_new_folder)!!
        )
    }
}
