package app.emojis

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmojiItemBinding

/**
 * Holds one custom emoji cell. The adapter sets its image and click handler on each bind.
 */
class CustomEmojiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = EmojiItemBinding.bindCustom(view)
    companion object {
        const val viewType = 0
    }
}
