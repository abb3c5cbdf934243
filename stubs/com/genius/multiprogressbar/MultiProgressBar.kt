// Replacement for io.github.geniusrus:multiprogressbar (com.genius.multiprogressbar.MultiProgressBar),
// which no registry serves here: a row of equal segments, one per story item; the current one fills
// over its display time. Only the members the app calls, plus the step control StoryActivity uses.
package com.genius.multiprogressbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class MultiProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var stepsCount = 1
    private var singleDisplayTimeMs = 5000L
    var currentStep = 0
        private set
    private var fraction = 0f
    private var animator: ValueAnimator? = null
    private val track = Paint().apply { color = Color.GRAY }
    private val fill = Paint().apply { color = Color.WHITE }

    fun setSingleDisplayTime(seconds: Float) { singleDisplayTimeMs = (seconds * 1000).toLong() }

    fun setProgressStepsCount(count: Int) { stepsCount = maxOf(count, 1); invalidate() }

    /** Shows [step] filling over [durationMs] (the single display time when not given). */
    fun startStep(step: Int, durationMs: Long = singleDisplayTimeMs) {
        animator?.cancel()
        currentStep = step
        fraction = 0f
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMs
            interpolator = LinearInterpolator()
            addUpdateListener { fraction = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    fun pause() { animator?.pause() }

    fun resume() { animator?.resume() }

    override fun onDraw(canvas: Canvas) {
        val gap = 4f
        val w = (width - gap * (stepsCount - 1)) / stepsCount
        for (i in 0 until stepsCount) {
            val left = i * (w + gap)
            canvas.drawRect(left, 0f, left + w, height.toFloat(), track)
            val part = if (i < currentStep) 1f else if (i == currentStep) fraction else 0f
            if (part > 0f) canvas.drawRect(left, 0f, left + w * part, height.toFloat(), fill)
        }
    }
}
