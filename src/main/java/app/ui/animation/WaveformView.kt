package app.ui.animation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.telvero.android.R

/**
 * Draws one rounded pillar of an audio waveform, vertically centred and scaled by
 * heightMultiplier, in white once played and in the white_50p colour otherwise. setPlayed swaps
 * the paint and redraws only when the state changes.
 */
class WaveformView(context: Context) : View(context) {
  private var isPlayed: Boolean = false
  private val playedPaint: Paint = Paint().apply { color = Color.WHITE }
  private val unplayedPaint: Paint = Paint().apply {
    color = ContextCompat.getColor(context, R.color.white_50p)
  }
  private val pillarWidth: Float
  private val pillarSpacing: Float
  var heightMultiplier: Float = 1f

  init {
    layoutParams = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    val res = resources
    pillarWidth = res.getDimension(R.dimen.audio_wave_pillar_width)
    pillarSpacing = res.getDimension(R.dimen.audio_wave_pillar_width)
  }

  override fun onDraw(canvas: Canvas) {
    // A zero height falls back to a dot as tall as the pillar is wide
    val halfHeight = (height * heightMultiplier / 2).let { if (it != 0f) it else pillarWidth / 2 }
    // With height 100 and multiplier 0.4, halfHeight is 20, so the pillar runs from 30 to 70;
    // corners use half the pillar width as radius.
    canvas.drawRoundRect(
      pillarSpacing,
      (this.height / 2).toFloat() - halfHeight,
      pillarSpacing + pillarWidth,
      (this.height / 2).toFloat() + halfHeight,
      pillarWidth / 2,
      pillarWidth / 2,
      if (isPlayed) playedPaint else unplayedPaint
    )
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Width ignores the parent's spec and is pillar width plus spacing, both read from
    // audio_wave_pillar_width; height is the spec's size whatever its mode.
    val width = (pillarWidth + pillarSpacing).toInt()
    val height = MeasureSpec.getSize(heightMeasureSpec)
    setMeasuredDimension(width, height)
  }

  /**
   * Sets whether this wave pillar has been played or not.
   */
  fun setPlayed(isPlayed: Boolean) {
    // Skipping equal values avoids a redraw when the state has not changed.
    if (this.isPlayed != isPlayed) {
      this.isPlayed = isPlayed
      invalidate()
    }
  }
}
