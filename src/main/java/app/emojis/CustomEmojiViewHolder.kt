/*
 * Holds the view binding for one custom emoji cell, whose image the adapter loads and clips.
 */
package app.emojis

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.CustomStickerItemBinding

class CustomEmojiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = CustomStickerItemBinding.bind(view)
    companion object {
        const val viewType = 0
    }
}
