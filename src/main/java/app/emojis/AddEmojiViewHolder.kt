/*
 * Holds the view binding for the add-button cell, whose frame the adapter wires to its add
 * callback.
 */
package app.emojis

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddCustomStickerBinding

class AddEmojiViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding = AddCustomStickerBinding.bind(view)


    companion object {
        const val viewType = 0
    }
}
