/*
 * Adds pinch zoom to a RecyclerView: each finished pinch becomes one zoomIn or zoomOut call on the
 * listener from setupZoomListener, while scrolling stays with the base class.
 */
package com.alrivan.myView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView
import callbacks.MediaZoomListener

/** The media grid: a pinch zooms the cells in or out through the zoom listener. */
class MediaRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var zoomListener: MediaZoomListener? = null
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            // scaleFactor is the change since the previous scale event, so the pinch's last
            // movement decides; exactly 1 calls neither.
            if (detector.scaleFactor > 1f) zoomListener?.zoomIn() else if (detector.scaleFactor < 1f) zoomListener?.zoomOut()
        }
    })

    fun setupZoomListener(listener: MediaZoomListener?) {
        zoomListener = listener
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Every event still reaches super, so the grid scrolls as before during a pinch.
        if (zoomListener != null) scaleDetector.onTouchEvent(e)
        return super.onTouchEvent(e)
    }
}
