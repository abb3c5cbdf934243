/*
 * Holds the photo editor's root LinearLayout, its image view and its six tool buttons as read-only
 * properties. It has no inflate or bind, so whoever builds it finds the views and passes them in.
 */
package com.alrivan.databinding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/** Binding of layout activity_photo_edit (PhotoEditActivity): the image and its tool buttons. */
class ActivityPhotoEditBinding(
    private val rootView: LinearLayout,
    val editImage: AppCompatImageView,
    val editCrop: LinearLayout,
    val editFilter: LinearLayout,
    val editFlipHorizontal: LinearLayout,
    val editRotateLeft: LinearLayout,
    val editRotateRight: LinearLayout,
    val editFlipVertical: LinearLayout,
    kind: Int
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
