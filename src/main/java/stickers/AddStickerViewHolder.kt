/*
 * Row holder for the add-sticker tile, binding its view once at construction.
 */
package stickers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddCustomStickerBinding

class AddStickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding = AddCustomStickerBinding.bind(itemView)

}
