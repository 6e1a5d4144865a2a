/*
 * Binds the stickers of a pack to list rows and loads one thumbnail per row with Glide.
 * ListAdapter diffs the submitted list using MultiTypeDiffCallback. onCreateViewHolder inflates
 * the row and wraps it in a StickerPackViewHolder, and onBindViewHolder reads that holder's
 * binding. Binding picks the X6 thumbnail, turns it into a URL with AppUtils.toCdnUrl, and
 * attaches a StickerAnimationListener to the load.
 */
package sticker.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.stickers.model.ImageType
import com.telvero.android.domain.stickers.model.StickerPackSticker
import conversations.MultiTypeDiffCallback

class StickerPackAdapter() :
    ListAdapter<StickerPackSticker, RecyclerView.ViewHolder>(MultiTypeDiffCallback(10)) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder returns only StickerPackViewHolder instances.
        val vh = holder as StickerPackViewHolder
        val context = vh.itemView.context
        val item = getItem(position)

        val binding = vh.binding
        // Takes the first asset of type X6. With no assets or no X6 asset, thumbImg is null.
        val thumbImg = item.thumbAssets?.firstOrNull { it.type == ImageType.X6 }?.url
        val imgUrl = AppUtils.toCdnUrl(thumbImg)

        Glide.with(context).load(imgUrl)
            .listener(StickerAnimationListener(vh, binding))
            .into(binding.imgSticker)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflater.inflate(
            R.layout.item_sticker_pack_sticker,
            parent,
            false
        )
        return StickerPackViewHolder(binding)
    }
}
