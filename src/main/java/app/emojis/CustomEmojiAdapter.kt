/*
 * Shows custom emojis in a recycler list, with an add button for the empty key. getItemViewType
 * picks a code for each item, onCreateViewHolder turns that code into an add or emoji holder, and
 * onBindViewHolder loads the image and wires clicks. Emoji taps pass the item's metadata string to
 * onEmojiClick, and add taps call onAddClick.
 */
package app.emojis

import android.view.LayoutInflater
import app.helpers.AppHelpers
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ViewTypeMapper
import app.chat.ChatItemDiffCallback
import com.bumptech.glide.Glide
import com.telvero.android.R
import emoji.EmojiKey

class CustomEmojiAdapter : ListAdapter<EmojiKey, RecyclerView.ViewHolder>(
    ChatItemDiffCallback(10)
) {
    /**
     * Receives the tapped emoji's metadata string; while null, taps do nothing.
     */
    var onEmojiClick: ((String) -> Unit)? = null
    var onAddClick: (() -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // 1 = add button, 2 = custom emoji; mapped to a zero-based view type
        return ViewTypeMapper.viewTypeFor(
            when (getItem(position)) {
                is EmojiKey.Emoji -> 2
                is EmojiKey.EmptyEmojiKey -> 1
            }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is AddEmojiViewHolder) {
            // Read once at bind time, so the row keeps this callback until it is rebound; a later
            // change to onAddClick reaches only rows bound afterwards.
            val onAddClick = this.onAddClick
            holder.binding.stickerImageFrame.setOnClickListener { onAddClick?.invoke() }
        } else if (holder is CustomEmojiViewHolder) {
            // The holder type must match the item here, or this cast throws ClassCastException.
            item as EmojiKey.Emoji
            val onEmojiClick = this.onEmojiClick
            holder.binding.stickerImage.clipToOutline = true
            Glide.with(holder.itemView)
                .load(AppHelpers.assetUrl(item.metadata))
                .centerCrop()
                .placeholder(R.color.gray_9c)
                .into(holder.binding.stickerImage)
            holder.binding.stickerImageFrame.setOnClickListener { onEmojiClick?.invoke(item.metadata) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The incoming view type indexes the list from viewTypesFor(2) and is then mapped back; a
        // result of 0 gives the add button, and any other value gives an emoji cell.
        return when (ViewTypeMapper.viewTypeFor(ViewTypeMapper.viewTypesFor(2)[viewType])) {
            0 -> {
                AddEmojiViewHolder(inflater.inflate(R.layout.add_custom_sticker, parent, false))
            }
            else -> {
                CustomEmojiViewHolder(inflater.inflate(R.layout.item_custom_sticker, parent, false))
            }
        }
    }
}
