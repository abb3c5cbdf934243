/*
 * Gives typed access to the inflated native ad slot: its FrameLayout root and the LinearLayout
 * that holds the ad. Both inflate paths end in bind, so a layout without native_container fails as
 * soon as the binding is made, not on first use.
 */
package com.alrivan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.alrivan.R

/** View binding of native_ad_slot: the album screen's native ad slot. */
class NativeAdSlotBinding private constructor(
    private val rootView: FrameLayout,
    val nativeContainer: LinearLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NativeAdSlotBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NativeAdSlotBinding {
            // Inflating unattached returns the layout's own root, not the parent, so bind can cast
            // it; attaching is done separately on the next line.
            val root = inflater.inflate(R.layout.native_ad_slot, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): NativeAdSlotBinding = NativeAdSlotBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.native_container)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.native_container))
        )
    }
}
