/*
 * Grid adapter for the stickers of one pack. Every row uses a single view holder type, loads its
 * X6 thumbnail with Glide and forwards taps to onStickerClick. ListAdapter diffs submitted lists
 * with MultiTypeDiffCallback before updating rows.
 */
package stickers

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import app.util2.toCdnUrl
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.stickers.model.ImageType
import com.telvero.android.domain.stickers.model.StickerPackSticker
import conversations.MultiTypeDiffCallback

class StickerPackStickerAdapter : ListAdapter<StickerPackSticker, RecyclerView.ViewHolder>(
        MultiTypeDiffCallback(9)
) {

    /**
     * Read only when a row is bound, so rows bound earlier keep the callback that was set at that
     * time.
     */
    var onStickerClick: ((StickerPackSticker) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_stickers_list, parent, false)
        // Every item uses the same layout and StickerPackStickerViewHolder, so the cast in onBindViewHolder
        // always holds.
        return StickerPackStickerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stickerHolder = holder as StickerPackStickerViewHolder
        val sticker = getItem(position)
        // This local copy is what the click listener captures, so later changes to the property
        // need a rebind to take effect.
        val onStickerClick = onStickerClick

        Glide.with(holder.itemView.context)
                .load(sticker.thumbAssets?.firstOrNull { it.type == ImageType.X6 }?.url.toCdnUrl())
                .listener(StickerImageListener(stickerHolder)) // hides the loader once loading has ended
                .into(stickerHolder.binding.secondView as ImageView)

        (holder.binding.thirdView as RelativeLayout).setOnClickListener {
            // When no callback was set, the tap does nothing.
            onStickerClick?.invoke(sticker)
        }
    }
}
