/*
 * Draws a rectangular border over its children that is consumed clockwise from the top-right
 * corner as a progress fraction grows from 0 to 1. The fraction is set through updateProgress, and
 * its setter triggers a redraw. ProgressTimerFactory builds a CountDownTimer from this frame on
 * first access; startProgress starts it and reset cancels it. Four done flags remember which sides
 * are already fully consumed, and reset clears them along with the fraction.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.FrameLayout
import com.telvero.android.R
import app.recording.timer.ProgressTimerFactory
import kotlin.math.roundToInt

class ProgressFrame(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {
    /**
     * Kept as the Lazy itself so the timer is created only on first access; calling reset creates
     * it even if it has never been started.
     */
    private val lazyTimer = lazy(ProgressTimerFactory(this))

    private val countDownTimer: CountDownTimer by lazyTimer

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    var duration: Int = 0
    var onComplete: (() -> Unit)? = null

    /**
     * The flags are sticky: once a side is marked done, it stays fully consumed even if the
     * fraction later drops, until reset clears it.
     */
    var firstSideDone = false
    var secondSideDone = false
    var thirdSideDone = false
    var fourthSideDone = false

    var strokeColor = 0
    var strokeWidth = 0f

    /**
     * Fraction of the perimeter consumed; the setter invalidates the view so dispatchDraw repaints
     * with the new value.
     */
    private var progressDuration = 0f
        set(value) {
            field = value
            invalidate()
        }

    init {
        context.obtainStyledAttributes(
            attributeSet, R.styleable.ProgressFrame
        ).apply {
            try {
                duration = getInteger(0, 0)
                strokeColor = getColor(1, Color.WHITE)
                strokeWidth = getDimension(2, 1f)
            } finally {
                recycle()
            }
        }

        // The paint copies the colour and width only here; later changes to strokeColor or
        // strokeWidth do not restyle it.
        paint.apply {
            color = strokeColor
            strokeWidth = this@ProgressFrame.strokeWidth
        }
        invalidate()
    }

    fun reset() {
        firstSideDone = false
        secondSideDone = false
        thirdSideDone = false
        fourthSideDone = false

        progressDuration = 0f

        countDownTimer.cancel()
    }

    fun startProgress() {
        countDownTimer.start()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // length of the border already consumed, walking the sides in turn
        var progress = ((width + height) * 2 * progressDuration).roundToInt()
        var side1 = 0
        var side2 = 0
        var side3 = 0
        var side4 = 0

        side1 = progress
        if (firstSideDone || side1 >= height) {
            side1 = height
            firstSideDone = true
        }

        // Each later side advances only after the previous side is done, subtracting the lengths
        // already consumed.
        if (firstSideDone) {
            if (!secondSideDone) {
                side2 = (progress - height).coerceAtLeast(0)
                if (side2 >= width) {
                    side2 = width
                    secondSideDone = true
                }
            } else {
                side2 = width
            }
        }

        if (secondSideDone) {
            if (!thirdSideDone) {
                side3 = (progress - height - width).coerceAtLeast(0)
                if (side3 >= height) {
                    side3 = height
                    thirdSideDone = true
                }
            } else {
                side3 = height
            }
        }

        if (thirdSideDone) {
            if (!fourthSideDone) {
                side4 = (progress - height - width - height).coerceAtLeast(0)
                if (side4 >= width) {
                    side4 = width
                    fourthSideDone = true
                }
            } else {
                side4 = width
            }
        }

        // right side
        canvas.drawLine(
            width.toFloat(),
            side1.toFloat() ,
            width.toFloat(),
            height.toFloat(),
            paint)

        // bottom side
        canvas.drawLine(
            width.toFloat() - side2.toFloat(),
            height.toFloat(),
            0f,
            height.toFloat(),
            paint)

        // left side
        canvas.drawLine(
            0f,
            height - side3 .toFloat(),
            0f,
            0f,
            paint)

        // top side
        canvas.drawLine(
            side4.toFloat(),
            0f ,
            width.toFloat(),
            0f,
            paint)
    }

    companion object {
        @JvmStatic
        fun updateProgress(progressFrame: ProgressFrame, progress: Float) {
            progressFrame.progressDuration = progress
        }
    }
}
