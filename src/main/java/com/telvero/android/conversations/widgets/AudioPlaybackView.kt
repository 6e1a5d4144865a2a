/*
 * A playback control that inflates its own layout and holds a toggle icon, a progress bar and an
 * AnimatedAudioWaveView. setWaveform rebuilds the pillars from the amplitudes and sets the
 * animator's range and duration from the current progress. Assigning state then swaps the icon or
 * spinner and starts, pauses or resets that animator. Child views are found by id once and then
 * cached.
 */
package com.telvero.android.conversations.widgets

import app.helpers.AppHelpers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.IdRes
import wallpaper3.Color2
import com.telvero.android.R
import kotlin.math.abs
import app.ui.animation.WaveformView

class AudioPlaybackView(context: Context,
                                 attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    /**
     * Holds only views that were found; ids that are not in the layout are searched for again on
     * each call.
     */
    private var viewCache = mutableMapOf<Int, View>()

    var state: PlaybackState = PlaybackState.PAUSED
        set(value) {
            field = value

            // A null drawable picks LOADING, which hides the icon and shows the progress bar;
            // every other state hides the bar and shows its icon.
            when (value) {

                PlaybackState.LOADING -> null
                PlaybackState.PLAYING -> R.drawable.ic_pause
                PlaybackState.PAUSED -> R.drawable.ic_play_green_24dp
                PlaybackState.ENDED -> R.drawable.ic_play_green_24dp
            }?.let { drawableId ->

                (findCachedView(R.id.audio_progress_bar) as ProgressBar).visibility = INVISIBLE
                (findCachedView(R.id.audio_playback_icon) as ImageView).setImageResource(drawableId)
                (findCachedView(R.id.audio_playback_icon) as ImageView).visibility = VISIBLE
            } ?: run {

                (findCachedView(R.id.audio_playback_icon) as ImageView).visibility = INVISIBLE
                (findCachedView(R.id.audio_progress_bar) as ProgressBar).visibility = VISIBLE
            }

            // LOADING and ENDED both end the animator through resetWave; PAUSED pauses it, so a
            // later PLAYING resumes from the current value.
            when (state) {

                PlaybackState.LOADING,
                PlaybackState.ENDED -> (findCachedView(R.id.audio_wave_view) as AnimatedAudioWaveView).resetWave()

                PlaybackState.PLAYING -> (findCachedView(R.id.audio_wave_view) as AnimatedAudioWaveView)
                    .let {

                        // The listener is added before start() so that it receives the first
                        // frame; PAUSED removes it again.
                        it.animator.addUpdateListener(it.updateListener)
                        it.animator.start()
                    }

                PlaybackState.PAUSED -> (findCachedView(R.id.audio_wave_view) as AnimatedAudioWaveView)
                    .let {

                        it.animator.pause()
                        it.animator.removeUpdateListener(it.updateListener)
                    }
            }
        }

    init {

        LayoutInflater.from(context).inflate(R.layout.custom_view_audio_playback, this)
    }

    /**
     * Clears and rebuilds every pillar on each call, and does nothing if either the amplitudes or
     * the duration is null.
     */
    fun setWaveform(pillarAmplitudes: Array<Double>?,
                    duration: Int?,
                    progress: Double) {

        if (pillarAmplitudes == null) return
        if (duration == null) return

        (findCachedView(R.id.audio_wave_view) as AnimatedAudioWaveView)
            .let { animatedWaveView ->

                animatedWaveView.removeAllViews()

                // Example: progress 0.25 of 40 amplitudes gives playedPillars 10 and
                // lastPlayedIndex 9; zero maps to -1 so progress 0 marks nothing played.
                val playedPillars = (pillarAmplitudes.size * progress).toInt()
                val lastPlayedIndex = if (playedPillars == 0) -1 else playedPillars - 1
                // Example: with a duration of 8000 and progress 0.25, this gives 6000, which
                // becomes the animator duration in milliseconds.
                val remainingDuration = (1 - progress) * duration

                pillarAmplitudes.forEachIndexed { index, amplitude ->

                    val height = 1 - abs(AppHelpers.decibelFraction(amplitude.toInt())).toFloat()
                    WaveformView(animatedWaveView.context)
                        .let {

                            animatedWaveView.addView(it)

                            // Each pillar up to lastPlayedIndex starts out played, so the wave
                            // shows the current progress before any animation runs.
                            if (index <= lastPlayedIndex) it.setPlayed(true)
                            it.heightMultiplier = height
                        }
                }

                animatedWaveView.animator
                    .let {

                        // Example: 10 played of 40 makes the animator count from 10 to 40 over the
                        // remaining duration.
                        it.setIntValues(playedPillars, pillarAmplitudes.size)
                        it.duration = remainingDuration.toLong()
                    }
            }
    }

    fun setIconColor(color: Color2) {

        val imageView = findCachedView(R.id.audio_playback_icon) as ImageView
        // Color.parseColor throws IllegalArgumentException if the hex string is not in a form it
        // accepts.
        AppHelpers.tintImage(imageView, android.graphics.Color.parseColor(color.hex))
    }

    fun setToggleOnClick(onClick: () -> Unit) {

        (findCachedView(R.id.audio_toggle_layout) as FrameLayout)
            .let { toggleLayout ->

                toggleLayout.setOnClickListener { onClick() }
            }
    }

    /**
     * Every caller casts the result with as, so an id that is missing from the inflated layout
     * makes that cast throw.
     */
    private fun findCachedView(@IdRes id: Int) = viewCache[id]
        ?: findViewById<View?>(id)
            ?.also { viewCache[id] = it }

    /**
     * Assigning one of these states to state drives both the icon and the animator.
     */
    enum class PlaybackState {

        PLAYING, PAUSED, LOADING, ENDED,
    }
}
