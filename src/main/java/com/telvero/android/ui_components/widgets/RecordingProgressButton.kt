/*
 * Draws a circular progress ring over an inflated inner icon button and animates the ring from
 * empty to full. The styled attributes are read once in init and used to set up the paints, the
 * tints, the icons and the animator. start() swaps in the playback icon and runs progressAnimator.
 * Each frame then goes through setProgressDuration into progress, which dispatchDraw turns into
 * two arcs. reset() detaches the listeners, ends the run and restores the resting icon at zero
 * progress.
 */
package com.telvero.android.ui_components.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.telvero.android.R
import app.recording.timer.ProgressAnimatorListener

class RecordingProgressButton(context: Context, attributeSet: AttributeSet) : FrameLayout(
    context,
    attributeSet
) {

    private val viewHelper = ProgressAnimatorListener(this)
    /**
     * Child views by id, filled on the first lookup for each id by findViewCached.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private var padding: Float = 0f

    /**
     * These are read once from the BasicRecordingButton attributes in init, and strokeWidth also
     * insets the arcs in dispatchDraw.
     */
    private var animationDuration: Int = 0
    private var progressColor: Int = 0
    private var trackColor: Int = 0
    private var strokeWidth: Float = 0f
    private var containerBackgroundTint: Int = 0
    private var iconTint: Int = 0

    private var secondaryIcon: Drawable? = null
    var restingIcon: Drawable? = null

        set(value) {
            // A null value is stored, but the image view keeps whatever drawable it already shows.
            field = value
            if (value != null) {
                findViewCached<ImageView>(R.id.progress_inner_button).setImageDrawable(field)
            }
        }

    /**
     * Drives progress from 0 to 1 by calling setProgressDuration through its property name. Init
     * sets a linear interpolator and the attribute duration, so a duration of 0 finishes at once.
     */
    val progressAnimator = ObjectAnimator.ofFloat(this, "progressDuration", 0f, 1f)

    // Target of progressAnimator, looked up by its property name "progressDuration"
    fun setProgressDuration(value: Float) {
        progress = value
        invalidate()
    }

    /**
     * Shows the playback icon and runs the progress once; at its end [viewHelper] resets the
     * button and calls [onCompleteProgress].
     */
    fun start() {
        findViewCached<ImageView>(R.id.progress_inner_button).setImageDrawable(secondaryIcon)
        progressAnimator.addListener(viewHelper)
        progressAnimator.start()
    }

    fun reset() {
        // Listeners are removed first so that end(), which jumps to the final value and fires
        // onAnimationEnd, does not notify viewHelper. The value 1 that end() sets is then
        // overwritten by setProgressDuration(0f).
        progressAnimator.removeAllListeners()
        progressAnimator.end()
        findViewCached<ImageView>(R.id.progress_inner_button).setImageDrawable(restingIcon)
        setProgressDuration(0f)
    }

    var progress: Float = 0f

    val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
    }
    var onCompleteProgress: (() -> Unit)? = null
    val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so both arcs paint over them.
        super.dispatchDraw(canvas)
        // For example, progress 0.25 gives 90 degrees.
        val degrees = 360 * progress

        // The track starts at 12 o'clock and sweeps counter-clockwise over the unfilled part. At
        // 90 degrees the sweep is -270, so it ends at 3 o'clock where the progress arc stops. The
        // bounds are inset by the full stroke width, so the half of the stroke outside the oval
        // stays inside the view.
        canvas.drawArc(
            strokeWidth,
            strokeWidth,
            this.width - strokeWidth,
            this.height - strokeWidth,
            -90f,
            -360 + degrees,
            false,
            trackPaint
        )

        // The progress arc sweeps clockwise from 12 o'clock by the filled degrees.
        canvas.drawArc(
            strokeWidth,
            strokeWidth,
            this.width - strokeWidth,
            this.height - strokeWidth,
            -90f,
            degrees,
            false,
            progressPaint
        )
    }

    init {
        // The layout must be inflated first, because the restingIcon setter below and every
        // findViewCached call need its children.
        LayoutInflater.from(context).inflate(R.layout.custom_view_progress_button, this, true)

        context.obtainStyledAttributes(
            attributeSet,
            R.styleable.BasicRecordingButton
        ).apply {
            try {
                padding = getDimension(R.styleable.BasicRecordingButton_padding, 0f)
                animationDuration = getInteger(R.styleable.BasicRecordingButton_animationDuration, 0)
                progressColor = getColor(R.styleable.BasicRecordingButton_progressTint, Color.WHITE)
                trackColor = getColor(R.styleable.BasicRecordingButton_trackTint, Color.WHITE)
                strokeWidth = getDimension(R.styleable.BasicRecordingButton_strokeWidth, 1f)
                containerBackgroundTint = getColor(R.styleable.BasicRecordingButton_containerBackgroundTint, Color.WHITE)
                iconTint = getColor(R.styleable.BasicRecordingButton_iconTint, Color.WHITE)
                restingIcon = getDrawable(R.styleable.BasicRecordingButton_restingIcon)
                secondaryIcon =
                    getDrawable(R.styleable.BasicRecordingButton_playbackIcon)

            } finally {
                // The TypedArray is recycled even if a read throws.
                recycle()
            }
        }

        (progressPaint).apply {
            color = progressColor
            strokeWidth = this@RecordingProgressButton.strokeWidth
        }

        (trackPaint).apply {
            color = trackColor
            strokeWidth = this@RecordingProgressButton.strokeWidth
        }

        findViewCached<ImageView>(R.id.progress_inner_button).let {
            it.imageTintList = ColorStateList.valueOf(iconTint)
        }

        findViewCached<FrameLayout>(R.id.progress_button_container).let {
            it.backgroundTintList = ColorStateList.valueOf(containerBackgroundTint)
        }

        findViewCached<ImageView>(R.id.progress_inner_button).let {
            it.setImageDrawable(restingIcon)
        }

        progressAnimator.interpolator = LinearInterpolator()
        invalidate()
        progressAnimator.duration = animationDuration.toLong()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The padding is truncated to whole pixels, so 12.7 becomes 12, and it is applied on every
        // attach, replacing any padding set before.
        val paddingAmount = padding.toInt()
        this.setPadding(paddingAmount, paddingAmount, paddingAmount, paddingAmount)
    }

    fun <T : View> findViewCached(id: Int): T {
        // The cast is unchecked, so T must match the real view type for the id. Later calls with
        // the same id skip findViewById.
        return viewCache.getOrPut(id) { findViewById<T>(id) } as T
    }
}
