package com.google.android.gms.internal.ads

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Binding of layout activity_search (SearchActivity): b the banner strip, c the search field,
 * d the clear icon, e the search icon, f the media grid, g the album strip, h the albums header,
 * i the media header, j the toolbar.
 */
class p6_2(
    private val rootView: LinearLayout,
    @JvmField val b: LinearLayout,
    @JvmField val c: AppCompatEditText,
    @JvmField val d: AppCompatImageView,
    @JvmField val e: AppCompatImageView,
    @JvmField val f: RecyclerView,
    @JvmField val g: RecyclerView,
    @JvmField val h: TextView,
    @JvmField val i: TextView,
    @JvmField val j: Toolbar
) : ViewBinding {
    /** Other callers' names for the album strip and the two icons. */
    val recyclerView: RecyclerView get() = g
    val imgClear: AppCompatImageView get() = d
    val imgSearch: AppCompatImageView get() = e

    override fun getRoot(): LinearLayout = rootView
}
