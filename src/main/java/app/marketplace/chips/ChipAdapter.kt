/*
 * Shows ChipItem entries as Material chips in a RecyclerView. Binding sets each chip's text, icon
 * and background from its item. A tap leaves only the tapped chip selected, rebinds every row and
 * reports the previous and new ChipEvent types with the tapped position.
 */
package app.marketplace.chips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChipItemBinding
import com.google.android.material.chip.Chip
import com.telvero.android.R
import com.telvero.android.ui_components.chips.ChipItem

class ChipAdapter(
    private val chips: ArrayList<ChipItem>,
    private val onChipClick: (ChipEvent, ChipEvent, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = chips.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chip, parent, false)
        return ChipViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = chips[position]

        currentItem.let {
            // The cast holds because onCreateViewHolder only creates ChipViewHolder.
            val viewHolder = holder as ChipViewHolder
            val binding = viewHolder.binding.content as Chip

            binding.apply {
                text = viewHolder.itemView.context.getString(it.titleResId)
                chipIcon = ContextCompat.getDrawable(viewHolder.itemView.context, it.iconResId)
                setChipBackgroundColorResource(if (it.isSelected) it.selectedChipColor else it.defaultChipColor)
                setOnClickListener {
                    // The selected chip names the tab shown; with none selected the graph shows
                    // its start, the paths tab. The tapped chip becomes the selected one.
                    val tapped = viewHolder.bindingAdapterPosition
                    // Read before the selection moves. Example: chip 0 selected and chip 1 tapped
                    // gives onChipClick(chips[0].type, chips[1].type, 1).
                    val previous = chips.firstOrNull { chip -> chip.isSelected }?.type ?: ChipEvent.ChipEventSelect
                    // Tapping the chip that is already selected keeps it selected, so the previous
                    // and new types match.
                    chips.forEachIndexed { index, chip -> chip.isSelected = index == tapped }
                    // All rows rebind because the old selection's background must revert as well.
                    notifyDataSetChanged()
                    onChipClick(
                        previous, chips[tapped].type,
                        tapped
                    )
                }
            }
        }
    }

    inner class ChipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated item_chip root must be a Chip, or this cast throws.
         */
        val binding: ChipItemBinding = ChipItemBinding(itemView as Chip, itemView)
    }
}
