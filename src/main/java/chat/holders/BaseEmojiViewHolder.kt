/*
 * Binds a custom emoji chat item into a RecyclerView row. It shows a Lottie loader, sets the send
 * status, loads the emoji image with Glide, binds reactions and wires the click callbacks. The
 * loader is shared with EmojiPreviewLoadListener, which hides it when the Glide request ends
 * either way, so the field stays public. Subclasses override bindEmoji and call super first.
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

abstract class BaseEmojiViewHolder(itemView: View, private val theme: WallpaperTheme) :
    RecyclerView.ViewHolder(itemView), ReactionsHolder, StatusTextHolder {
    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * These views and strings are resolved on first use, then reused each time this recycled
     * holder is rebound to another item.
     */
    override val reactionView: ReactionView? by lazy { itemView.findViewById<ReactionView>(R.id.reaction_view) }
    override val timeView: TextView? by lazy { itemView.findViewById<TextView>(R.id.chat_item_sticker_time) }
    override val sendingText: String by lazy { itemView.context.getString(R.string.chat_recording_message_sending) }
    override val failedText: String by lazy { itemView.context.getString(R.string.chat_recording_message_failed) }

    val emojiPreviewView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.sticker_preview) }
    val loader: LottieAnimationView by lazy { itemView.findViewById<LottieAnimationView>(R.id.loader) }

    open fun bindEmoji(
        emoji: ChatItem.CustomEmoji,
        onClick: (ChatItem) -> Unit,
        onLongClick: (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean
    ) {
        emojiPreviewView.clipToOutline = true
        // Shown again on every bind, because a recycled row may still have the loader hidden from
        // a previous item; the Glide listener hides it once the request ends.
        loader.visibility = View.VISIBLE

        bindStatus(emoji, theme)

        // A null metadata gives a null model, which Glide reports as a failed load, so the
        // listener still hides the loader.
        Glide.with(itemView)
            .load(emoji.metadata?.let { AppHelpers.assetUrl(it) })
            .listener(EmojiPreviewLoadListener(this))
            .centerCrop()
            .error(R.color.gray_9c)
            .into(emojiPreviewView)
        emoji.bindReactions()

        // Listeners are replaced on each bind, so taps always refer to the item bound last.
        itemView.setOnClickListener { onClick(emoji) }
        emojiPreviewView.setOnClickListener { onClick(emoji) }
        emojiPreviewView.setOnLongClickListener {
            onLongClick(emoji, AppHelpers.viewAttributes(emojiPreviewView), false)
        }
    }
}
