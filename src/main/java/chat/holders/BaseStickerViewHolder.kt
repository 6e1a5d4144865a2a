/*
 * Binds a custom sticker chat item into a RecyclerView row. It shows a Lottie loader, sets the
 * send status, loads the sticker image with Glide, binds reactions and wires the click callbacks.
 * StickerPreviewLoadListener holds this holder and hides the public loader when the request
 * succeeds or fails. Subclasses extend bindSticker and call super before their own binding.
 */
package chat.holders

import app.helpers.AppHelpers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.ChatItemViewAttributes
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.conversations.widgets.ReactionView
import com.telvero.android.domain.messaging.model.ChatItem
import wallpaper3.WallpaperTheme

abstract class BaseStickerViewHolder(itemView: View, private val theme: WallpaperTheme) :
    RecyclerView.ViewHolder(itemView), ReactionsHolder, StatusTextHolder {
    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * Resolved lazily on first access and kept for the holder's lifetime across rebinds.
     */
    override val reactionView: ReactionView? by lazy { itemView.findViewById<ReactionView>(R.id.reaction_view) }
    override val timeView: TextView? by lazy { itemView.findViewById<TextView>(R.id.chat_item_sticker_time) }
    override val sendingText: String by lazy { itemView.context.getString(R.string.chat_recording_message_sending) }
    override val failedText: String by lazy { itemView.context.getString(R.string.chat_recording_message_failed) }

    private val stickerPreviewView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.sticker_preview) }
    val loader: LottieAnimationView by lazy { itemView.findViewById<LottieAnimationView>(R.id.loader) }
    private val imgShared: ImageView by lazy { itemView.findViewById<ImageView>(R.id.imgShared) }
    private val txtSharedFrom: TextView by lazy { itemView.findViewById<TextView>(R.id.txtSharedFrom) }

    open fun bindSticker(
        sticker: ChatItem.CustomSticker,
        onClick: (ChatItem) -> Unit,
        onLongClick: (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean
    ) {
        stickerPreviewView.clipToOutline = true
        // Made visible on every bind, since a recycled row may carry a hidden loader; the listener
        // hides it again when loading ends.
        loader.visibility = View.VISIBLE

        bindStatus(sticker, theme)
        // When metadata is null the model is null, Glide treats that as a failure, and the
        // listener still hides the loader.
        Glide.with(itemView)
            .load(sticker.metadata?.let { AppHelpers.assetUrl(it) })
            .listener(StickerPreviewLoadListener(this))
            .centerCrop()
            .error(R.color.gray_9c)
            .into(stickerPreviewView)
        sticker.bindReactions()
        itemView.setOnClickListener { onClick(sticker) }
        stickerPreviewView.setOnClickListener { onClick(sticker) }
        stickerPreviewView.setOnLongClickListener {
            // Passes true as the third argument where the emoji holder passes false.
            onLongClick(sticker, AppHelpers.viewAttributes(stickerPreviewView), true)
        }
    }
}
