/*
 * An image view that paints touch strokes into an offscreen bitmap and keeps bitmap snapshots in
 * bitmapHistory. Strokes are drawn through canvas, which stays null until ensureBitmap or
 * restoreHistory creates the bitmap, so touches draw nothing before one of them runs. onDraw only
 * copies that bitmap to the screen. A touch-down sets up the paint for eraser, plain or rainbow
 * mode, each move adds to the bitmap, and each touch-up stores a copy of the bitmap in history.
 */
package com.telvero.android.ui_components.drawing

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import com.telvero.android.R
import kotlin.math.abs
import app.ui.WindowUtils

class DrawingView(
    context: Context,
    attrs: AttributeSet
) : AppCompatImageView(context, attrs) {

    private val paint: Paint
    private val touchSlop: Int
    @JvmField var bitmap: Bitmap? = null
    @JvmField var canvas: Canvas? = null
    var brushColor: Int = Color.BLUE
    private val rainbowArray by lazy {
        resources.getIntArray(R.array.rainbow_colors)
    }
    /**
     * Snapshot list; ensureBitmap adds the blank bitmap, restoreHistory adds saved ones, and each
     * ACTION_UP appends a copy.
     */
    val bitmapHistory by lazy { mutableListOf<Bitmap>() }
    /**
     * Keeps its value across strokes, so a new rainbow stroke continues the colour cycle where the
     * last one stopped.
     */
    private var rainbowIndex = 0
    private var touchX = 0f
    private var touchY = 0f
    var strokeWidth: Float
        get() = paint.strokeWidth
        set(value) {
            paint.strokeWidth = value
        }
    /**
     * Set on a rainbow touch-down so the first move reuses the path created there instead of
     * allocating another.
     */
    private var newPathPending = false

    private var path = Path()
    private var lastX = 0f
    private var lastY = 0f

    var eraserMode = false
    var drawingEnabled = false

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        paint = Paint().apply {
            color = Color.BLUE
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = WindowUtils.dpToPx(10f)
        }
    }

    /**
     * An empty list changes nothing; otherwise drawing resumes on a mutable copy of the last
     * snapshot, leaving the stored entry unchanged.
     */
    fun restoreHistory(savedBitmaps: ArrayList<Bitmap>) {
        if (savedBitmaps.isEmpty()) {
            return
        }
        bitmapHistory.addAll(savedBitmaps)

        val lastBitmap = savedBitmaps.last()
        bitmap = lastBitmap.copy(lastBitmap.config, true)

        bitmap?.let {
            canvas = Canvas(it)
        }

        invalidate()
    }

    /**
     * Uses the current view size, so it must run after layout, because Bitmap.createBitmap throws
     * when width or height is zero. History keeps the blank original while drawing goes into its
     * copy.
     */
    fun ensureBitmap() {
        if (bitmap == null) {
            val tmpBitmap =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap = tmpBitmap.copy(tmpBitmap.config, true)

            bitmap?.let {
                canvas = Canvas(it)
                bitmapHistory.add(tmpBitmap)
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        bitmap?.let {
            canvas?.run {
                drawBitmap(it, 0f, 0f, null)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Still returns true so touches are consumed while drawing is off.
        if (!drawingEnabled) {
            return true
        }

        touchX = event.x
        touchY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // CLEAR mode turns the pixels under the stroke transparent, which is how the
                // eraser works.
                paint.xfermode = if (eraserMode) {
                    PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                } else {
                    null
                }
                paint.alpha = if (eraserMode) {
                    0
                } else {
                    1
                }

                paint.color = if (eraserMode) {
                    Color.TRANSPARENT
                } else {
                    brushColor
                }

                if (brushColor == BRUSH_COLOR_RAINBOW_ID) {
                    newPathPending = true
                    path = Path()
                }
                path.reset();
                path.moveTo(touchX, touchY);
                lastX = touchX;
                lastY = touchY;
            }
            MotionEvent.ACTION_MOVE -> {
                // Each rainbow move is drawn as its own straight segment in the next array colour;
                // with three colours the index runs 0, 1, 2, 0.
                if (brushColor == BRUSH_COLOR_RAINBOW_ID) {
                    paint.color = rainbowArray[rainbowIndex]
                    if (rainbowIndex < rainbowArray.size - 1) {
                        ++rainbowIndex
                    } else {
                        rainbowIndex = 0
                    }

                    if (!newPathPending) {
                        path = Path()
                    } else {
                        newPathPending = false
                    }
                    path.moveTo(lastX, lastY)
                    path.lineTo(touchX, touchY)
                    lastX = touchX;
                    lastY = touchY;
                    canvas?.drawPath(path, paint)
                } else {
                    // Moves shorter than touchSlop on both axes are ignored. With last (100,100),
                    // touch (120,110) and slop 8, dx 20 passes, so the path curves to the midpoint
                    // (110,105) and the whole path is redrawn onto the bitmap.
                    val dx = abs(touchX - lastX)
                    val dy = abs(touchY - lastY)
                    if (dx >= touchSlop || dy >= touchSlop) {
                        path.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2);
                        lastX = touchX;
                        lastY = touchY;
                        canvas?.drawPath(path, paint)
                    }
                }

                // Redraws the view from the bitmap after every move, even one that drew nothing.
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                bitmap?.let {
                    // Stored as a copy so later strokes don't change this snapshot.
                    bitmapHistory.add(it.copy(it.config, true))
                }
                path.reset();
            }
        }
        return true
    }

    companion object {
        // Brush colour value that selects the colour-cycling rainbow brush
        private const val BRUSH_COLOR_RAINBOW_ID = -99
    }
}
