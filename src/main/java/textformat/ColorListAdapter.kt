package textformat

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R

/**
 * The colour palette of the text and brush bars. Each item is a hex colour, or "-99" for the
 * rainbow swatch; a tap marks the swatch as picked and reports its position to [onColorSelected].
 * Callers fill [items] after attaching the adapter.
 */
class ColorListAdapter(private val onColorSelected: (Int) -> Unit) :
    RecyclerView.Adapter<ColorListAdapter.ColorViewHolder>() {

    val items: MutableList<String> = ObservableList()

    private var selectedPosition = RecyclerView.NO_POSITION

    class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val size = parent.resources.getDimensionPixelSize(R.dimen.palette_swatch_size)
        val view = View(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { marginEnd = size / 4 }
        }
        return ColorViewHolder(view)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val hex = items[position]
        val swatch = if (hex == RAINBOW) {
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, holder.itemView.resources.getIntArray(R.array.rainbow_colors))
        } else {
            GradientDrawable().apply { setColor(Color.parseColor(hex)) }
        }
        swatch.shape = GradientDrawable.OVAL
        // The picked swatch gets a white ring.
        if (position == selectedPosition) swatch.setStroke(holder.itemView.resources.getDimensionPixelSize(R.dimen.palette_swatch_stroke), Color.WHITE)
        holder.itemView.background = swatch
        holder.itemView.setOnClickListener {
            val picked = holder.bindingAdapterPosition
            if (picked == RecyclerView.NO_POSITION) return@setOnClickListener
            val previous = selectedPosition
            selectedPosition = picked
            if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
            notifyItemChanged(picked)
            onColorSelected(picked)
        }
    }

    /** A list that refreshes the palette whenever colours are added or cleared. */
    private inner class ObservableList : ArrayList<String>() {
        override fun addAll(elements: Collection<String>): Boolean =
            super.addAll(elements).also { notifyDataSetChanged() }

        override fun clear() {
            super.clear()
            selectedPosition = RecyclerView.NO_POSITION
            notifyDataSetChanged()
        }
    }

    private companion object {
        /** The palette entry of the rainbow swatch. */
        const val RAINBOW = "-99"
    }
}
