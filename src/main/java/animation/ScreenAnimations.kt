package animation

import android.view.View
import androidx.fragment.app.Fragment

/** Length of the screens' fade, in milliseconds. */
private const val FADE_MILLIS = 250L

/**
 * Fades the given views in as a screen opens. Views that are not attached yet are shown at once.
 */
fun setStartAnimationIfPossible(vararg views: View) {
    views.forEach { view ->
        if (view.isAttachedToWindow) {
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(FADE_MILLIS).start()
        } else {
            view.alpha = 1f
        }
    }
}

/**
 * Fades this view out and then runs [onEnd], as long as [fragment] still has its view; a fragment
 * that is gone gets no animation and no callback.
 */
fun View.setEndAnimationIfPossible(fragment: Fragment, onEnd: () -> Unit) {
    if (!fragment.isAdded || fragment.view == null) return
    animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction {
        alpha = 1f
        if (fragment.isAdded) onEnd()
    }.start()
}
