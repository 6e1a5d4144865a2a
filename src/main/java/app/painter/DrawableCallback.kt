/*
 * Forwards an Android Drawable's callbacks to its DrawablePainter. Invalidation bumps the
 * painter's redraw counter and refreshes its size, and animation frames are scheduled and
 * cancelled on the main thread.
 */
package app.painter

import android.graphics.drawable.Drawable

class DrawableCallback(
    val owner: DrawablePainter
) : Drawable.Callback {
    override fun invalidateDrawable(drawable: Drawable) {
        owner.invalidateCount.value++
        owner.size.value = owner.drawable.intrinsicSize
    }

    override fun scheduleDrawable(drawable: Drawable, what: Runnable, `when`: Long) {
        mainHandler.value.postAtTime(what, `when`)
    }

    override fun unscheduleDrawable(drawable: Drawable, what: Runnable) {
        mainHandler.value.removeCallbacks(what)
    }
}
