/*
 * Draws a static waveform as rounded pillars across the view's width. At measure time it resamples
 * decibelLevels to as many pillars as fit, then paints those before playedPillars white and the
 * rest in the white_50p colour.
 */
package com.telvero.android.conversations.widgets

import app.helpers.AppHelpers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.telvero.android.R
import kotlin.math.abs

open class AudioWaveView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    private val pillarWidth = resources.getDimension(R.dimen.audio_wave_pillar_width).toFloat()
    private val pillarGap = resources.getDimension(R.dimen.audio_wave_pillar_gap).toFloat()
    private val playedPaint = Paint().apply { color = Color.WHITE}
    private val unplayedPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.white_50p)}
    /**
     * Read only in onMeasure, so a new value is used from the next measure pass.
     */
    var decibelLevels: List<Int>? = null
    var pillarCount = 0
    private var amplitudes: ArrayList<Int>? = null
    /**
     * Plain property; onDraw compares each pillar index against it, but changing it does not
     * redraw the view.
     */
    var playedPillars = 0.toLong()
    var elapsedTime = 0.toLong()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        amplitudes?.forEachIndexed { index, rectHeight ->
            val height = 1 - abs(AppHelpers.decibelFraction(rectHeight)).toFloat()

            // Pillar 0 begins at pillarGap from the left, since the gap is added again when
            // drawing.
            val offset = (pillarWidth + pillarGap) * index
            val borderRadius = pillarWidth / 2
            var normalizedDecimalValue = (this.height * height) / 2
            val centerY = this.height / 2
            // A pillar whose half-height is under the corner radius is drawn with a fixed height
            // of twice pillarWidth.
            val top = if (normalizedDecimalValue < borderRadius) centerY - pillarWidth else centerY - normalizedDecimalValue
            val bottom = if (normalizedDecimalValue < borderRadius) centerY + pillarWidth else centerY + normalizedDecimalValue

            val paint = if(index < playedPillars) playedPaint else unplayedPaint

            canvas.drawRoundRect(offset + pillarGap, top, offset + pillarGap + pillarWidth, bottom, borderRadius, borderRadius, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is divided by the fractional step and the result truncated: 300 px with a
        // 7.5 px step gives 300 / 7.5 = 40.
        pillarCount = (MeasureSpec.getSize(widthMeasureSpec) / (pillarWidth + pillarGap)).toInt()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // A zero-width measure returns early, so the previous amplitudes stay in place.
        if(pillarCount == 0) return

        // Levels pass through resampleLevels and then pillarLevels, both sized to pillarCount;
        // when decibelLevels is null, amplitudes becomes null and nothing is drawn.
        amplitudes = decibelLevels?.let { AppHelpers.pillarLevels(pillarCount, AppHelpers.resampleLevels(pillarCount, it)) }
        invalidate()
    }
}
