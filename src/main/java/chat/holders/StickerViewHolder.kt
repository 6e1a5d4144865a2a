/*
 * Shows a sticker chat item by loading either its local file or a full-size WebP derived from its
 * thumbnail URL. If the load fails, the preview is swapped for an error text view that shows the
 * sticker URL. bindSticker runs its steps in a fixed order: status, reactions, loader, error
 * reset, image request, click handlers, disableTouch, and finally applyTheme. Each subclass uses
 * applyTheme to color the error view, and the avatar variant also binds its avatar. Views and
 * strings are looked up lazily on first use and then cached.
 */
package chat.holders

import app.helpers.AppHelpers
import chat.ChatItemViewAttributes
import app.util2.toColorInt

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.telvero.android.R
import com.telvero.android.conversations.widgets.ReactionView
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.ui_components.widgets.Avatar
import wallpaper3.WallpaperTheme

sealed class StickerViewHolder(view: View, protected val theme: WallpaperTheme) :
    RecyclerView.ViewHolder(view), StatusTextHolder, ReactionsHolder, TouchTarget {
    companion object {

        const val VIEW_TYPE = 0
        /**
         * Exactly one of the two views is visible afterwards, and the hidden one is set to gone so
         * it takes no space.
         */
        private fun toggleStickerError(
            view: TextView,
            preview: ImageView,
            isError: Boolean
        ) {
            view.isVisible = isError
            preview.isVisible = !isError
        }
    }

    private val timeViewProvider = lazy { view.findViewById<TextView>(R.id.chat_item_sticker_time) }
    private val failedTextProvider =
        lazy { itemView.context.getString(R.string.chat_recording_message_failed) }
    private val sendingTextProvider =
        lazy { itemView.context.getString(R.string.chat_recording_message_sending) }
    private val reactionViewProvider = lazy { view.findViewById<ReactionView>(R.id.reaction_view) }
    private val stickerPreviewProvider = lazy { view.findViewById<ImageView>(R.id.sticker_preview) }
    private val stickerErrorProvider =
        lazy { view.findViewById<TextView>(R.id.sticker_error_view) }
    private val loaderViewProvider = lazy { view.findViewById<LottieAnimationView>(R.id.loader) }

    val loader: LottieAnimationView get() = loaderViewProvider.value

    val stickerErrorView: TextView
        get() = stickerErrorProvider.value
    val stickerPreview: ImageView
        get() = stickerPreviewProvider.value

    override val timeView: TextView
        get() = timeViewProvider.value
    /**
     * The TouchTarget behaviour acts on the sticker preview.
     */
    override val touchView: View
        get() = stickerPreview

    override val sendingText: String
        get() = sendingTextProvider.value
    override val reactionView: ReactionView
        get() = reactionViewProvider.value
    override val failedText: String
        get() = failedTextProvider.value

    /**
     * Called at the end of every bindSticker, so each subclass recolors the error view on every
     * bind.
     */
    abstract fun applyTheme(theme: WallpaperTheme)

    open fun bindSticker(
        sticker: ChatItem.Sticker,
        listener: ChatItemClickListener?,
        longClickListener: ((ChatItem, ChatItemViewAttributes, Boolean) -> Boolean)?
    ) {
        bindStatus(sticker, theme)
        sticker.bindReactions()
        stickerPreview.clipToOutline = true
        // The loader is shown again on every bind; only the request listener below hides it.
        loader.isVisible = true
        with(sticker) {
            // For example, a url of "s/abc-thumbnail.webp" becomes "s/abc.webp", and a url without
            // that suffix is loaded unchanged; a localFilePath wins whenever it is set.
            val path =  localFilePath ?: url.replace("-thumbnail.webp", ".webp")

            // This resets a recycled holder that last showed an error, so the preview is visible
            // again while the new load runs.
            toggleStickerError(stickerErrorView, stickerPreview, false)
            Glide.with(itemView.context).load(path)

                .addListener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        first: Boolean
                    ): Boolean {
                        loader.isVisible = false
                        // On success the preview is shown again and the error text is hidden.
                        toggleStickerError(stickerErrorView, stickerPreview, false)
                        return  false
                    }


                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        loader.isVisible = false
                        toggleStickerError(stickerErrorView, stickerPreview, true)
                        // On failure the error view shows the raw sticker url.
                        stickerErrorView.text = url
                        // Returning true marks the failure as handled, so Glide does not forward
                        // it to the target.
                        return  true
                    }
                })


                .into(stickerPreview)
        }
        // While the sticker is still sending, the row click is cleared; otherwise a recycled row
        // would keep the previous item's listener.
        if (!sticker.isSending) {
            itemView.setOnClickListener {
                listener?.invoke(sticker)
            }
        } else {
            itemView.setOnClickListener(null)
        }
        stickerPreview.setOnLongClickListener {
            // The listener's result is discarded, and the long press is always reported as
            // consumed.
            longClickListener?.invoke(sticker, AppHelpers.viewAttributes(stickerPreview), false) ?: false
            return@setOnLongClickListener true
        }
        disableTouch()
        // This runs after the Glide request has started, so the error view is colored before any
        // failure can show it.
        applyTheme(theme)
    }
    class PlainStickerViewHolder(view: View, theme: WallpaperTheme) : StickerViewHolder(view, theme) {
        override fun applyTheme(theme: WallpaperTheme) {
            // The plain variant pairs the failure-status text color with the sender bubble color
            // as the background.
            stickerErrorView.setTextColor(theme.failureToSendStatusColor.toColorInt())
            stickerErrorView.setBackgroundColor(theme.senderBubbleColor.toColorInt())
        }
    }
    class AvatarStickerViewHolder(view: View, theme: WallpaperTheme) :
        StickerViewHolder(view, theme), AvatarHolder {
        companion object {

            const val VIEW_TYPE = 0
        }

        override val avatar: Avatar
            get() = avatarProvider.value
        private val avatarProvider = lazy { itemView.findViewById<Avatar>(R.id.chat_item_img_avatar) }

        override fun applyTheme(theme: WallpaperTheme) {
            stickerErrorView.setTextColor(theme.failureToSendStatusColor.toColorInt())
            // The avatar variant uses the receiver bubble color as the error background, with the
            // same failure-status text color.
            stickerErrorView.setBackgroundColor(theme.receiverBubbleColor.toColorInt())
        }

        override fun bindSticker(
            sticker: ChatItem.Sticker,
            listener: ChatItemClickListener?,
            longClickListener: ((ChatItem, ChatItemViewAttributes, Boolean) -> Boolean)?
        ) {
            super.bindSticker(sticker, listener, longClickListener)
            bindAvatar(sticker, longClickListener)
            // The preview's click is set here regardless of isSending, even though the base bind
            // clears the row click while a sticker is sending.
            stickerPreview.setOnClickListener { listener?.invoke(sticker) }
        }
    }
}
