package audiorecording

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemAudioFxBinding

/**
 * Provide a reference to the views for each data item
 * Complex data items may need more than one view per item, and
 * you provide access to all the views for a data item in a view holder
 */
class AudioFxViewHolder(
    val binding: ItemAudioFxBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * ZERO_VALUE is a compile-time constant shared by all holders, not per-item state.
     */
    companion object {
        const val ZERO_VALUE = 0
    }
}
