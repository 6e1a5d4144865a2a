package app.chat

import android.graphics.drawable.Drawable
import com.telvero.android.conversations.chat.ChatBackgroundView
import image.ImageTarget

class BackgroundDrawableTarget constructor(private val backgroundView: ChatBackgroundView) : ImageTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable) {
        backgroundView.background = resource
    }

    /**
     * Clearing keeps the last background; the placeholder is not applied.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
