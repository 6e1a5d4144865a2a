/*
 * Shows a photo chat item in a RecyclerView row, preferring the photo's local file over its remote
 * URL when loading it with Glide. The image goes into a circle-cropped preview, and a Lottie
 * loader stays visible until PhotoLoadListener hides it. bindPhoto also binds the status text and
 * reactions and wires the click and long-click callbacks. Views and strings are looked up lazily
 * on first use and then cached for the holder's lifetime. The avatar variant runs the base bind
 * first and then binds the avatar.
 */
package chat.holders

import app.helpers.AppHelpers
import chat.ChatItemViewAttributes
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.conversations.widgets.ReactionView
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.ui_components.widgets.Avatar
import wallpaper3.WallpaperTheme

sealed class PhotoItemViewHolder(
    view: View,
    protected val theme: WallpaperTheme
) : RecyclerView.ViewHolder(view), ReactionsHolder, StatusTextHolder, TouchTarget {

    companion object {

        const val VIEW_TYPE = 0
    }

    /**
     * Each provider defers findViewById or getString until its first read and then keeps that
     * result, which works because a holder's itemView never changes.
     */
    private val reactionViewProvider = lazy { view.findViewById<ReactionView>(R.id.reaction_view) }
    private val timeViewProvider = lazy { view.findViewById<TextView>(R.id.chat_item_photo_time) }
    private val sendingTextProvider =
        lazy { itemView.context.getString(R.string.chat_recording_message_sending) }
    private val failedTextProvider =
        lazy { itemView.context.getString(R.string.chat_recording_message_failed) }
    private val previewViewProvider = lazy { view.findViewById<ImageView>(R.id.image_preview) }
    private val loaderViewProvider = lazy { view.findViewById<LottieAnimationView>(R.id.loader) }

    override val reactionView: ReactionView
        get() = reactionViewProvider.value
    override val timeView: TextView
        get() = timeViewProvider.value
    /**
     * The TouchTarget behaviour acts on the preview image, not on the whole row.
     */
    override val touchView: View
        get() = previewView

    override val sendingText: String
        get() = sendingTextProvider.value
    override val failedText: String
        get() = failedTextProvider.value

    val previewView: ImageView
        get() = previewViewProvider.value
    val loader: LottieAnimationView
        get() = loaderViewProvider.value

    open fun bindPhoto(
        photo: ChatItem.Photo,
        listener: ChatItemClickListener?,
        longClickListener: ((ChatItem, ChatItemViewAttributes, Boolean) -> Boolean)?
    ) {
        previewView.clipToOutline = true
        // The loader is shown before every request, including rebinds of a recycled holder, and
        // only PhotoLoadListener hides it again.
        loader.isVisible = true
        bindStatus(photo, theme)
        // A photo with a localFilePath is read from disk; once localFilePath is null, the same
        // item loads from photoUrl instead.
        val photoPath = photo.localFilePath ?: photo.photoUrl
        val drawable = Glide.with(itemView).load(photoPath)
            .apply {
                // Only remote loads get the gray placeholder, so a local file shows with no gray
                // flash.
                if (photo.localFilePath == null) placeholder(R.color.gray_9c)
            }
            .addListener(
                PhotoLoadListener(this)
            ).circleCrop()
        // Loading into the same ImageView replaces any request left over from the item this holder
        // showed before.
        drawable.into(previewView)
        photo.bindReactions()
        // Both the row and the preview get the same click, and rebinding replaces them, so a
        // recycled holder never reports its previous item.
        itemView.setOnClickListener {
            listener?.invoke(photo)
        }
        previewView.setOnClickListener {
            listener?.invoke(photo)
        }
        previewView.setOnLongClickListener {
            // The long click reports the listener's own result, or false when there is no
            // listener, so an unhandled long press is not consumed.
            longClickListener?.invoke(photo, AppHelpers.viewAttributes(previewView), false) ?: false
        }
        disableTouch()
    }

    class PlainPhotoViewHolder(view: View, theme: WallpaperTheme) : PhotoItemViewHolder(view, theme)
    /**
     * The avatar variant adds an avatar view and binds it after the shared photo binding.
     */
    class AvatarPhotoViewHolder(view: View, theme: WallpaperTheme) :
        PhotoItemViewHolder(view, theme), AvatarHolder {

        override val avatar: Avatar
            get() = avatarProvider.value
        /**
         * Declaring this after the avatar getter is fine, because the getter can only run once
         * construction has finished.
         */
        private val avatarProvider = lazy { itemView.findViewById<Avatar>(R.id.chat_item_img_avatar) }

        override fun bindPhoto(
            photo: ChatItem.Photo,
            listener: ChatItemClickListener?,
            longClickListener: ((ChatItem, ChatItemViewAttributes, Boolean) -> Boolean)?
        ) {
            super.bindPhoto(photo, listener, longClickListener)
            bindAvatar(photo, longClickListener)
        }
    }
}
