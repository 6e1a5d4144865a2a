/*
 * Shows picker entries as text rows whose colour depends on both the adapter's style and each
 * item's isSelected flag. Binding reads the colours cached by the holder, and selectItem moves the
 * selection and redraws every row.
 */
package app.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recording.timer.ButtonStyle
import com.telvero.android.R
import picker.PickerItem

class PickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing items or style does not notify the adapter; the caller must refresh it.
     */
    var items: List<PickerItem> = emptyList()
    internal var style = ButtonStyle.STYLE_TRANSPARENT

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_telvero_scroll_picker, parent, false)
        return PickerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PickerViewHolder
        val item = items[position]
        val style = style

        val txt = viewHolder.itemView.findViewById<TextView>(R.id.picker_value)
        txt.text = item.title
        // Transparent style uses the light colour pair and purple style the dark pair; selection
        // picks the first colour of each pair.
        when (style) {
            ButtonStyle.STYLE_TRANSPARENT -> {
                if (item.isSelected) {
                    txt.setTextColor(viewHolder.selectedLightColor)
                } else {
                    txt.setTextColor(viewHolder.unselectedLightColor)
                }
            }
            ButtonStyle.STYLE_PURPLE -> {
                if (item.isSelected) {
                    txt.setTextColor(viewHolder.selectedDarkColor)
                } else {
                    txt.setTextColor(viewHolder.unselectedDarkColor)
                }
            }
        }
    }

    fun selectItem(position: Int) {
        // Clears only the first selected item, so single selection holds only if at most one item
        // starts selected; position must lie within items.
        items.firstOrNull { it.isSelected == true }?.isSelected = false
        items[position].isSelected = true
        notifyDataSetChanged()
    }
}
