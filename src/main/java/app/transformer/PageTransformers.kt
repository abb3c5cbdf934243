package app.transformer

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.max

// The slideshow's page animations (SlideShowActivity AnimationType 0..5). position: -1 left page, 0 centre, 1 right page.

/** 0: the pager's own slide. */
class DefaultPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {}
}

/** 1: pages shrink and fade while they slide. */
class ZoomPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Pages beyond the neighbours are hidden.
        if (position < -1 || position > 1) {
            page.alpha = 0f
            return
        }
        // At position 0.1 the scale is 0.9 and alpha is about 0.67. From 0.15 outward the scale
        // stays at 0.85 and alpha at 0.5.
        val scale = max(0.85f, 1 - abs(position))
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 0.5f + (scale - 0.85f) / 0.15f * 0.5f
    }
}

/** 2: pages turn as the faces of a cube. */
class CubePageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Pivots on the edge the page shares with its neighbour, so the two faces stay joined.
        page.pivotX = if (position < 0) page.width.toFloat() else 0f
        page.pivotY = page.height * 0.5f
        page.rotationY = 90f * position
    }
}

/** 3: pages flip over their vertical axis. */
class FlipPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Cancels the slide so both pages flip in place.
        page.translationX = -position * page.width
        // A large camera distance keeps the 180° turn from stretching the page.
        page.cameraDistance = 12000f
        // Only the page facing the viewer shows; past a 90° turn its back would show.
        page.visibility = if (abs(position) < 0.5f) View.VISIBLE else View.INVISIBLE
        page.rotationY = 180f * position
    }
}

/** 4: the leaving page sinks back while the next one slides over it. */
class DepthPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // The left and centre pages slide normally; only the right page, in (0, 1], gets depth.
        if (position <= 0f || position > 1f) {
            page.alpha = if (position < -1f || position > 1f) 0f else 1f
            page.translationX = 0f
            page.scaleX = 1f
            page.scaleY = 1f
            return
        }
        // At position 0.5: alpha 0.5, scale 0.875, held in place by the translation.
        page.alpha = 1 - position
        page.translationX = page.width * -position
        val scale = 0.75f + 0.25f * (1 - position)
        page.scaleX = scale
        page.scaleY = scale
    }
}

/** 5: pages cross-fade in place. */
class FadePageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Cancels the slide so the pages fade where they stand.
        page.translationX = -position * page.width
        page.alpha = if (position <= -1f || position >= 1f) 0f else 1 - abs(position)
    }
}
