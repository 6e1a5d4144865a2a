/*
 * Shows a sticker-asset chat item by loading one of its thumbnail assets through Glide into a
 * preview image. A Lottie loader stays visible until StickerLoadListener hides it.
 * bindStickerAsset also binds the status text and reactions and wires the click callbacks. Views
 * and strings are looked up lazily on first use and then cached. The avatar variant runs the
 * shared bind first and then binds the avatar.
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
import com.telvero.android.domain.stickers.model.ImageType
import com.telvero.android.ui_components.widgets.Avatar
import wallpaper3.WallpaperTheme
import app.util2.toCdnUrl

sealed class StickerAssetViewHolder(view: View, private val theme: WallpaperTheme):RecyclerView.ViewHolder(view),
    ReactionsHolder, StatusTextHolder {

    companion object {

        const val VIEW_TYPE = 0
    }

    /**
     * Each provider runs findViewById or getString once, on first read, and reuses that result
     * afterwards.
     */
    private val reactionViewProvider = lazy { view.findViewById<ReactionView>(R.id.reaction_view) }
    private val timeViewProvider = lazy { view.findViewById<TextView>(R.id.chat_item_sticker_time) }
    private val sendingTextProvider =
        lazy { itemView.context.getString(R.string.chat_recording_message_sending) }
    private val failedTextProvider =
        lazy { itemView.context.getString(R.string.chat_recording_message_failed) }
    private val stickerPreviewProvider = lazy { view.findViewById<ImageView>(R.id.sticker_preview) }
    private val loaderViewProvider = lazy { view.findViewById<LottieAnimationView>(R.id.loader) }

    override val reactionView: ReactionView
        get() = reactionViewProvider.value
    override val timeView: TextView
        get() = timeViewProvider.value

    override val sendingText: String
        get() = sendingTextProvider.value
    override val failedText: String
        get() = failedTextProvider.value

    val stickerPreview: ImageView
        get() = stickerPreviewProvider.value
    val loader: LottieAnimationView
        get() = loaderViewProvider.value

    open fun bindStickerAsset(
        asset: ChatItem.StickerAsset,
        listener: ChatItemClickListener?,
        longClickListener: ((ChatItem, ChatItemViewAttributes, Boolean) -> Boolean)?
    ) {
        stickerPreview.clipToOutline = true
        // Shown before every load; StickerLoadListener hides it whichever way the request ends.
        loader.isVisible = true
        bindStatus(asset, theme)
        // The first thumbnail asset of type X8 is chosen; if the sticker is null, has no assets or
        // has no X8 asset, null is passed to toCdnUrl and its result is what Glide loads.
        val path =
            asset.sticker?.thumbAssets?.firstOrNull {it.type == ImageType.X8}?.url.toCdnUrl()

        // Unlike the photo holder, the gray placeholder is applied on every load here.
        Glide.with(itemView).load(path)
            .addListener(
                StickerLoadListener(this)
            ).placeholder(R.color.gray_9c)
            .into(stickerPreview)
        asset.bindReactions()
        // Rebinding replaces both click listeners, so a recycled holder invokes the listener with
        // its current asset.
        itemView.setOnClickListener {
            listener?.invoke(asset)
        }
        stickerPreview.setOnClickListener {
            listener?.invoke(asset)
        }
        stickerPreview.setOnLongClickListener {
            longClickListener?.invoke(asset, AppHelpers.viewAttributes(stickerPreview), false) ?: false
            // The listener's return value is ignored and the long press is always reported as
            // consumed.
            return@setOnLongClickListener true
        }
    }

    class PlainStickerAssetViewHolder(view: View, theme: WallpaperTheme) :
        StickerAssetViewHolder(view, theme)

    /**
     * The avatar variant adds an avatar view, which is bound after the shared sticker-asset
     * binding.
     */
    class AvatarStickerAssetViewHolder(view: View, theme: WallpaperTheme) :
        StickerAssetViewHolder(view, theme), AvatarHolder {
        override val avatar: Avatar
            get() = avatarProvider.value
        private val avatarProvider = lazy { itemView.findViewById<Avatar>(R.id.chat_item_img_avatar) }

        override fun bindStickerAsset(
            asset: ChatItem.StickerAsset,
            listener: ChatItemClickListener?,
            longClickListener: ((ChatItem, ChatItemViewAttributes, Boolean) -> Boolean)?
        ) {
            super.bindStickerAsset(asset, listener, longClickListener)
            bindAvatar(asset, longClickListener)
        }
    }
}
