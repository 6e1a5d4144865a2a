/*
 * Lays out waveform pillar children side by side and centred, and owns the animator and update
 * listener that AudioPlaybackView drives. The host attaches the listener and starts the animator
 * when playing; resetWave stops it and clears the played marks.
 */
package com.telvero.android.conversations.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import app.ui.animation.WaveUpdateListener
import app.ui.animation.WaveformView

internal class AnimatedAudioWaveView(context: Context,
                                     attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    /**
     * Holds no values or duration until AudioPlaybackView.setWaveform sets them.
     */
    val animator: ValueAnimator = ValueAnimator()
    val updateListener = WaveUpdateListener(this)

    init {

        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT)
        animator.interpolator = LinearInterpolator()
    }

    /**
     * end() delivers the final value to the still-attached listener; afterwards, each WaveformView
     * child is set back to unplayed, whatever that listener did.
     */
    fun resetWave() {

        val childCount = childCount

        animator.end()
        animator.removeUpdateListener(updateListener)

        for (index in 0..childCount) {

            (getChildAt(index) as? WaveformView)?.setPlayed(false)
        }

        invalidate()
    }
}
