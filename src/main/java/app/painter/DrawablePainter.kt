/*
 * Adapts an Android Drawable to a Compose Painter. While the painter is remembered, the drawable
 * has a DrawableCallback attached, is visible and, if animatable, is running; forgetting or
 * abandoning the painter undoes all three. Redraws come from invalidateCount, which onDraw reads
 * and the callback increments. The reported intrinsic size is kept in the size state.
 */
package app.painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

class DrawablePainter(
    val drawable: Drawable
) : Painter(), RememberObserver {
    val invalidateCount = mutableStateOf(0)
    val size = mutableStateOf(drawable.intrinsicSize)
    val callback = lazy { DrawableCallback(this) }

    init {
        // A Drawable reports -1 for a dimension it lacks, so bounds are seeded only when both are
        // known.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun onAbandoned() {
        onForgotten()
    }

    override fun onForgotten() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps Compose's 0 to 1 alpha onto 0 to 255; 0.5 gives 127.5, which rounds to 128.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun onRemembered() {
        drawable.callback = callback.value
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Returns the drawable's own answer to whether the direction change needs a redraw.
        return drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
                LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
            }
        )
    }

    override val intrinsicSize: Size
        get() = size.value

    override fun DrawScope.onDraw() {
        val canvas = drawContext.canvas
        // Read to invalidate the scope
        invalidateCount.value

        // Bounds follow the draw area on every call, so the drawable is scaled to the space it is
        // given, not to its intrinsic size.
        drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
        try {
            canvas.save()
            drawable.draw(canvas.nativeCanvas)
        } finally {
            canvas.restore()
        }
    }
}
