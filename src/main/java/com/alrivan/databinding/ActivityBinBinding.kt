/*
 * Binds activity_bin's root LinearLayout and its banner, empty text, note text and grid to public
 * fields. Each lookup falls back to missing, which throws a NullPointerException naming the id
 * that has no view. The lookups run in argument order, so the first missing id is the one
 * reported.
 */
package com.alrivan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alrivan.R

/** View binding of activity_bin (BinActivity). */
class ActivityBinBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val adContainer: LinearLayout,
    @JvmField val emptyText: TextView,
    @JvmField val noteText: TextView,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBinBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityBinBinding {
            val root = inflater.inflate(R.layout.activity_bin, parent, false)
            // If attachToParent is true and parent is null, the !! throws before bind runs.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Each lookup's type is inferred from its constructor parameter, so a view of another
         * class fails with a ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityBinBinding = ActivityBinBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.bin_banner) ?: missing(rootView, R.id.bin_banner),
            rootView.findViewById(R.id.bin_empty) ?: missing(rootView, R.id.bin_empty),
            rootView.findViewById(R.id.bin_note) ?: missing(rootView, R.id.bin_note),
            rootView.findViewById(R.id.bin_grid) ?: missing(rootView, R.id.bin_grid)
        )

        /**
         * Its Nothing return type lets it stand on the right of ?: for any view type.
         */
        private fun missing(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
