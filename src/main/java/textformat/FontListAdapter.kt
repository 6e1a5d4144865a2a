package textformat

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import com.telvero.android.domain.file.model.Font

/**
 * The text editor's font list: each downloaded font shows its name in its own typeface; a tap
 * reports the position to [onFontSelected]. Callers fill [items] after attaching the adapter.
 */
class FontListAdapter(private val onFontSelected: (Int) -> Unit) :
    RecyclerView.Adapter<FontListAdapter.FontViewHolder>() {

    val items: MutableList<Font> = object : ArrayList<Font>() {
        override fun addAll(elements: Collection<Font>): Boolean =
            super.addAll(elements).also { notifyDataSetChanged() }
    }

    class FontViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val padding = parent.resources.getDimensionPixelSize(R.dimen.palette_swatch_size) / 4
        val textView = TextView(parent.context).apply {
            setPadding(padding, padding, padding, padding)
            setTextColor(android.graphics.Color.WHITE)
        }
        return FontViewHolder(textView)
    }

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        val font = items[position]
        holder.textView.text = font.name
        // url holds the downloaded font file; a file that can't be read keeps the default face.
        holder.textView.typeface = runCatching { Typeface.createFromFile(font.url) }.getOrDefault(Typeface.DEFAULT)
        holder.textView.setOnClickListener {
            val picked = holder.bindingAdapterPosition
            if (picked != RecyclerView.NO_POSITION) onFontSelected(picked)
        }
    }
}
