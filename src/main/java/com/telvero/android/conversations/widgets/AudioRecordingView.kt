/*
 * Draws a live recording meter as rounded pillars, with the newest level at the right edge and
 * older ones shifting left. setDecibelLevel pushes to the front of a list whose length is capped
 * by maxBars, which onMeasure derives from the width.
 */
package com.telvero.android.conversations.widgets

import app.helpers.AppHelpers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.telvero.android.R
import kotlin.math.abs

class AudioRecordingView(context: Context,
                         attrs: AttributeSet) : View(context, attrs) {

    private val paint = Paint()
    private val pillarWidth: Float = context.resources.getDimension(R.dimen.audio_wave_pillar_width)
    private val pillarSpacing: Float = context.resources.getDimension(R.dimen.audio_wave_pillar_width)
    /**
     * Newest first: index 0 is the latest level and is drawn rightmost.
     */
    private val decibelLevels = mutableListOf<Int>()
    /**
     * Stays 0 until measured; meanwhile, each new level replaces the single stored one.
     */
    private var maxBars = 0

    init {

        paint.color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)

        for (i in decibelLevels.lastIndex downTo 0) {

            val rectHeight = 1 - abs(AppHelpers.decibelFraction(decibelLevels[i])).toFloat()
            // Example: for i = 0 the slot starts one step left of the right edge, and each older
            // level sits one further step left.
            val offset = width - (pillarWidth + pillarSpacing) * (i + 1)
            val borderRadius = pillarWidth / 2
            var normalizedDecimalValue = (height * rectHeight) / 2
            val centerY = height / 2
            // A pillar whose half-height is below the corner radius is drawn at a fixed height of
            // twice pillarWidth, so quiet levels still show.
            val top = if (normalizedDecimalValue < borderRadius) centerY - pillarWidth else centerY - normalizedDecimalValue
            val bottom = if (normalizedDecimalValue < borderRadius) centerY + pillarWidth else centerY + normalizedDecimalValue

            canvas.drawRoundRect(offset + pillarSpacing, top, offset + pillarSpacing + pillarWidth, bottom, borderRadius, borderRadius, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Truncates, so a partial slot at the left edge gets no bar.
        maxBars = (MeasureSpec.getSize(widthMeasureSpec) / (pillarWidth + pillarSpacing)).toInt()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setDecibelLevel(decibelLevel: Int) {

        // Drops the oldest level only when the list is full, keeping its size at no more than
        // maxBars once measured.
        if (decibelLevels.size >= maxBars && decibelLevels.isNotEmpty()) {

            decibelLevels.removeAt(decibelLevels.lastIndex)
        }
        decibelLevels.add(0, decibelLevel)
        invalidate()
    }
}
