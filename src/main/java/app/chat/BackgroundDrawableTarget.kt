/*
 * Receives the result of a Glide image load and paints the loaded drawable as the chat background
 * view's background; when the load is cleared, the view falls back to the placeholder, which may
 * be null.
 */
package app.chat

import android.graphics.drawable.Drawable
import com.telvero.android.conversations.chat.ChatBackgroundView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BackgroundDrawableTarget constructor(private val backgroundView: ChatBackgroundView) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Any transition passed in is ignored, so the drawable replaces the background at once.
        backgroundView.background = resource
    }

    /**
     * Clearing replaces the last background with the placeholder.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        backgroundView.background = placeholder
    }
}
