/*
 * Row holder for one custom sticker image, binding its view once at construction.
 */
package stickers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.CustomStickerItemBinding

class StickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding = CustomStickerItemBinding.bind(itemView)
}
