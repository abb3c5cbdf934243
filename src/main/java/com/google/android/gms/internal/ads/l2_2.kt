package com.google.android.gms.internal.ads

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/**
 * Binding of layout activity_photo_edit: c the image, d crop, e filter, f flip horizontally,
 * g rotate left, h rotate right, i flip vertically.
 */
class l2_2(
    private val rootView: LinearLayout,
    val c: AppCompatImageView,
    val d: LinearLayout,
    val e: LinearLayout,
    val f: LinearLayout,
    val g: LinearLayout,
    val h: LinearLayout,
    val i: LinearLayout,
    kind: Int
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
