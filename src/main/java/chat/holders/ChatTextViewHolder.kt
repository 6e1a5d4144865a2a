/*
 * Binds a text chat message into a RecyclerView row: the text, optional web-link detection, send
 * status, reactions, long-press handling and bubble colors. Views and strings are looked up lazily
 * once and cached. The abstract base runs the shared steps and ends with applyTheme, which each
 * subclass supplies: sender colors for the plain variant, receiver colors for the avatar variant.
 * Subclass bind calls super first and then replaces or adds listeners, so the subclass wiring
 * wins.
 */
package chat.holders

import app.util2.toColorInt

import app.helpers.AppHelpers

import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.ChatItemViewAttributes
import com.telvero.android.R
import com.telvero.android.conversations.widgets.ReactionView
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.ui_components.widgets.Avatar
import wallpaper3.WallpaperTheme

abstract class ChatTextViewHolder(
    itemView: View,
    val theme: WallpaperTheme,
) : RecyclerView.ViewHolder(itemView), StatusTextHolder, ReactionsHolder, TouchTarget {

    private val textMessageViewLazy = lazy { itemView.findViewById<TextView>(R.id.chat_item_txt_message) }
    private val timeViewLazy = lazy { itemView.findViewById<TextView>(R.id.chat_item_txt_time) }
    private val sendingTextLazy = lazy { itemView.context.getString(R.string.chat_recording_message_sending) }
    private val failedTextLazy = lazy { itemView.context.getString(R.string.chat_recording_message_failed) }
    private val reactionViewLazy = lazy { itemView.findViewById<ReactionView>(R.id.reaction_view) }

    val textMessageView: TextView by textMessageViewLazy

    override val timeView: TextView? by timeViewLazy

    /**
     * The message bubble itself is the touch target.
     */
    override val touchView: View
        get() = textMessageView

    override val sendingText: String by sendingTextLazy

    override val failedText: String by failedTextLazy

    override val reactionView: ReactionView by reactionViewLazy

    open fun bind(
        text: ChatItem.Text,
        onLongClick: ((ChatItem, ChatItemViewAttributes, Boolean) -> Boolean)?,
    ) {
        // The text must be set before Linkify, because addLinks scans the view's current text and
        // adds link spans to it. Setting the text afresh also drops spans left from a previous
        // item when links are off.
        textMessageView.text = text.text
        if (text.enableLinks) {
            Linkify.addLinks(textMessageView, Linkify.WEB_URLS)
        }

        bindStatus(text, theme = theme)
        text.bindReactions()
        // The avatar variant replaces this listener after super returns.
        textMessageView.setOnLongClickListener(TextItemLongClickListener(onLongClick, text, 0))
        disableTouch()
        // Runs last, so the subclass colors are applied after the status and reactions.
        applyTheme(theme)
    }

    /**
     * Subclasses tint the bubble's text and background from the theme.
     */
    abstract fun applyTheme(theme: WallpaperTheme)

    class PlainTextViewHolder(itemView: View, theme: WallpaperTheme) : ChatTextViewHolder(itemView, theme) {
        override fun applyTheme(theme: WallpaperTheme) {
            AppHelpers.tintText(textMessageView, theme.senderTextColor.toColorInt())
            AppHelpers.tintBackground(textMessageView, theme.senderBubbleColor.toColorInt())
        }

        // The row long-press is set only for failed items and cleared otherwise, so a recycled row
        // never keeps it.
        override fun bind(text: ChatItem.Text, onLongClick: ((ChatItem, ChatItemViewAttributes, Boolean) -> Boolean)?) {
            super.bind(text, onLongClick)
            if (text.isFailed) {
                itemView.setOnLongClickListener(TextItemLongClickListener(onLongClick, text, 1))
            } else {
                itemView.setOnLongClickListener(null)
            }
        }

        companion object {
            const val VIEW_TYPE_TEXT = 0
        }
    }

    class AvatarTextViewHolder(itemView: View, theme: WallpaperTheme) : ChatTextViewHolder(itemView, theme),
        AvatarHolder {
        private val avatarLazy = lazy { itemView.findViewById<Avatar>(R.id.chat_item_img_avatar) }

        override val avatar: Avatar by avatarLazy

        override fun applyTheme(theme: WallpaperTheme) {
            AppHelpers.tintText(textMessageView, theme.receiverTextColor.toColorInt())
            AppHelpers.tintBackground(textMessageView, theme.receiverBubbleColor.toColorInt())
        }

        /**
         * After super, the bubble's base long-click listener is replaced by a
         * PublicationItemLongClickListener with 1, and the avatar gets the same callback.
         */
        override fun bind(text: ChatItem.Text, onLongClick: ((ChatItem, ChatItemViewAttributes, Boolean) -> Boolean)?) {
            super.bind(text, onLongClick)
            text.id
            bindAvatar(text, onLongClick)
            textMessageView.setOnLongClickListener(PublicationItemLongClickListener(onLongClick, text, 1))
        }

        companion object {
            const val VIEW_TYPE_AVATAR = 0
        }
    }

}
