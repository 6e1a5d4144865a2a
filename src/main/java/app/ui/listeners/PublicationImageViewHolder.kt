package app.ui.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.OptionCardBinding

/**
 * Holder of a publication's image option: a card with the option's thumbnail.
 */
class PublicationImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: OptionCardBinding = OptionCardBinding.bind(view)
}
