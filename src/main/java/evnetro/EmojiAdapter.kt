/*
 * Shows a list of emoji strings in a RecyclerView. Each row is a single text view that passes the
 * tapped emoji to the callback given at construction. Assigning emojis replaces the list but does
 * not notify the adapter of the change.
 */
package evnetro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextBinding
import com.telvero.android.R

class EmojiAdapter(private val onItemClick: (String) -> Unit) :
    RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {

    var emojis: List<String> = emptyList()

    override fun getItemCount(): Int = emojis.size

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val emoji = emojis[position]
        holder.setEmoji(emoji, onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder =
        EmojiViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_emoji, parent, false)
        )

    class EmojiViewHolder(view: View): RecyclerView.ViewHolder(view) {
        private val binding: TwoTextBinding
        init {
            // The item layout's root is the emoji text view itself
            val textView = view as TextView
            binding = TwoTextBinding(textView, textView, 2)
        }

        fun setEmoji(item: String, onClick: (String) -> Unit) {
            with(binding.secondaryText) {
                text = item
                // The listener is set again on every bind, so a recycled holder reports its
                // current emoji rather than an earlier one.
                setOnClickListener { onClick(item) }
            }
        }
    }
}
