package app.publication.listeners

import androidx.recyclerview.widget.RecyclerView
import app.binding.NewMessagesItemBinding

/**
 * Keeps only the binding. Binding this holder sets no content or listeners.
 */
class MinimalItemViewHolder(private val binding: NewMessagesItemBinding) :
    RecyclerView.ViewHolder(binding.frameLayout) {
}
