/*
 * Sets the reminder image to GONE once its animation ends, freeing its layout space;
 * showAnimatedReminder attaches it.
 */
package app.videocall

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

class HideReminderOnAnimationEnd(private val view: ImageView) : AnimatorListenerAdapter() {
     override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.visibility = View.GONE
    }
}
