/*
 * Shows short prompts on the call screen: a text fade-in, and two image pop-ups that load a
 * drawable with Glide, rise over 500 ms, wait timeToLive and sink back over 500 ms. Each pop-up
 * then hides itself through its own end listener. The bubble and the reminder differ only in
 * drawable, dimension resources and listener class.
 */
package app.videocall

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.telvero.android.R

object BlipAnimations {

    /**
     * Fades the text from fully transparent up to inFadeAlphaValue over duration ms, starting
     * after startOffset ms.
     */
    fun fadeInText(
        txtFadeIn: TextView,
        duration: Long = 1000,
        startOffset: Long = 20,
        inFadeAlphaValue: Float = 1.0f,
        repeatMode: Int = Animation.REVERSE
    ) {
        // Made visible first, so a GONE or INVISIBLE view can be drawn while the animation runs.
        txtFadeIn.visibility = View.VISIBLE
        val animation1 = AlphaAnimation(0.0f, inFadeAlphaValue)
        animation1.duration = duration
        animation1.startOffset = startOffset
        animation1.repeatMode = repeatMode
        txtFadeIn.startAnimation(animation1)
    }

    fun showBlipBubble(
        imageView: ImageView,
        context: Context,
        timeToLive: Long,
        blipMessageBubble: Int
    ) {
        // Shown before the rise starts even if it was GONE; the start listener sets VISIBLE again
        // when the animator begins.
        imageView.visibility = View.VISIBLE
        Glide.with(context)
            .load(blipMessageBubble).into(imageView)

        imageView.animate()
            .setDuration(500)
            .translationY(imageView.resources.getDimension(R.dimen.blip_bubble_pop_up_transition_y))
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    imageView.visibility = View.VISIBLE
                }
            }).start()

        // The delay counts from this call, not from the end of the 500 ms pop-up.
        // Then it slides back over 500 ms and is hidden once the slide ends.
        imageView.postDelayed({
            // Example: timeToLive 3000 rises from 0 to 500 ms, rests until 3000 ms and sinks until
            // 3500 ms. A timeToLive under 500 starts this sink before the rise has finished.
            imageView.animate().setDuration(500).translationY(imageView.resources.getDimension(R.dimen.blip_bubble_translation_y))
                .setListener(HideBlipOnAnimationEnd(imageView)).start()
        }, timeToLive)
    }

    fun showAnimatedReminder(
        blipAnimatedReminder: ImageView,
        context: Context,
        timeToLive: Long
    ) {
        blipAnimatedReminder.visibility = View.VISIBLE
        Glide.with(context).load(R.drawable.waving_panda)
            .into(blipAnimatedReminder)
        blipAnimatedReminder.animate()
            .setDuration(500)
            .translationY(blipAnimatedReminder.resources.getDimension(R.dimen.blip_animated_reminder_pop_up_transition_y))
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    blipAnimatedReminder.visibility = View.VISIBLE
                }
            }).start()

        blipAnimatedReminder.postDelayed({
            // Same timing as the bubble: the sink starts timeToLive ms after the call, and
            // HideReminderOnAnimationEnd sets GONE when it ends.
            blipAnimatedReminder.animate().setDuration(500).translationY(blipAnimatedReminder.resources.getDimension(R.dimen.blip_animated_reminder_translation_y))
                .setListener(HideReminderOnAnimationEnd(blipAnimatedReminder)).start()
        }, timeToLive)
    }
}
