/*
 * RecyclerView holder that binds the sticker pack item layout once, when the holder is created.
 */
package sticker.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.StickerPackItemBinding

class StickerPackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  val binding = StickerPackItemBinding.bind(view)
}
