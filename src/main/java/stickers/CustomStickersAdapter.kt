/*
 * Grid adapter that shows custom stickers plus an add tile and picks the holder from each item's
 * subtype. getItemViewType maps AddCustomSticker and Sticker to enum ordinals, and
 * onCreateViewHolder turns that ordinal back into the enum to inflate the matching layout.
 * onBindViewHolder wires click listeners from the onAddClick and onStickerClick properties. Those
 * callbacks are read at bind time, so a row bound before a callback is set keeps the old value
 * until it is rebound.
 */
package stickers

import app.helpers.AppHelpers
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatItemDiffCallback
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.stickers.model.CustomSticker

class CustomStickersAdapter : ListAdapter<CustomSticker, RecyclerView.ViewHolder>(
    ChatItemDiffCallback(13)
) {

    var onAddClick: (() -> Unit)? = null
    var onStickerClick: ((String) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        return when(getItem(position)) {
            is CustomSticker.AddCustomSticker -> ChatItemType.ADD_STICKER.ordinal
            is CustomSticker.Sticker -> ChatItemType.STICKER.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val customSticker = getItem(position)
        when(holder) {
            is AddStickerViewHolder -> {
                // Copying the callback into a local makes the listener keep the value it had at
                // bind time and ignore later reassignments.
                val onAddClick = onAddClick
                holder.binding.stickerImageFrame.setOnClickListener { onAddClick?.invoke() }
            }
            is StickerViewHolder -> {
                // The cast holds because getItemViewType gives Sticker items the STICKER type, and
                // that type creates this holder.
                val sticker = customSticker as CustomSticker.Sticker
                holder.binding.stickerImage.apply {
                    clipToOutline = true
                }
                // The sticker's metadata is turned into a URL by AppHelpers.assetUrl and is also
                // the value passed to onStickerClick.
                Glide.with(holder.itemView).load(AppHelpers.assetUrl(sticker.metadata)).centerCrop()
                    .placeholder(R.color.gray_9c)
                    .into(holder.binding.stickerImage)

                val onStickerClick = onStickerClick
                holder.binding.stickerImageFrame.setOnClickListener { onStickerClick?.invoke(sticker.metadata) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when(ChatItemType.values()[viewType]) {
            ChatItemType.ADD_STICKER -> {
                val view =
                    layoutInflater.inflate(R.layout.add_custom_sticker, parent, false)
                AddStickerViewHolder(view)
            }
            ChatItemType.STICKER -> {
                val view =
                    layoutInflater.inflate(R.layout.item_custom_sticker, parent, false)
                StickerViewHolder(view)
            }
        }
    }

}

/**
 * View types of the custom sticker list; the ordinal is used as the view type.
 */
private enum class ChatItemType {
    ADD_STICKER,
    STICKER
}
