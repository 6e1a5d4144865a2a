package app.publication.listeners

import androidx.recyclerview.widget.RecyclerView
import app.binding.NewMessagesItemBinding

/**
 * Keeps only the binding; the adapter that binds it sets the text.
 */
class MinimalItemViewHolder(val binding: NewMessagesItemBinding) :
    RecyclerView.ViewHolder(binding.frameLayout) {
}
