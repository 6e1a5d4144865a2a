/*
 * Shows the scorecard list: a heading row with the completed and total counts, then activity rows
 * that show count and feeling once both are set. getItemViewType returns a ViewKind ordinal, and
 * onCreateViewHolder turns it back into a header or activity holder. onBindViewHolder then casts
 * each item to the type that matches its holder. Taps on an activity row's firstLayout go to
 * onItemClick.
 */
package app.scorecard2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R

class ScorecardAdapter(

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var items = listOf<ScorecardState>()
    fun setItems(items: List<ScorecardState>) {

        this.items = items
    }

    /**
     * Optional tap handler. While it is null, tapping an activity row does nothing.
     */
    var onItemClick: ((ScorecardState.Activity2) -> Unit)? = null

    override fun getItemCount() = items.size


    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val kind = when (item) {
            is ScorecardState.Heading -> ViewKind.Header
            is ScorecardState.Activity2-> ViewKind.Scorecard
        }
        // onCreateViewHolder indexes ViewKind.values() with this ordinal, so both directions use
        // the same enum order.
        return kind.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is ActivityAttemptViewHolder -> {
                // Header holders are created only for Heading items, so this cast matches
                // getItemViewType. The text shows the completed count out of the total; for
                // example, 2 choices among 5 merged activities give 2 and 5.
                item as ScorecardState.Heading
                (holder.binding.audioButton as android.widget.TextView).text = holder.itemView.context.resources.getString(
                    R.string.scorecard_activity_completed_count,
                    item.completedCount,
                    item.totalActivities
                )
            }
            is ActivityViewHolder -> {
                item as ScorecardState.Activity2
                // The handler is read at bind time, so a handler set later applies only after the
                // row is bound again.
                val onClick = onItemClick
                holder.binding.thirdText.text = item.name
                // Both values must be non-null. A row that has only one of them is drawn as
                // unfilled.
                if (item.count != null && item.feeling != null) {
                    holder.binding.icon.setColorFilter(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.blue
                        )
                    )

                    holder.binding.firstText.visibility = View.VISIBLE
                    holder.binding.secondText.visibility = View.VISIBLE
                    // A count of 3 shows as "3+"; for example, a count of 1 shows "1".
                    holder.binding.firstText.text = if (item.count == 3) "3+" else item.count.toString()
                    // Feeling 0 is easy, 1 is medium, and any other value is hard.
                    holder.binding.secondText.text = when (item.feeling) {
                        0 -> holder.itemView.context.resources.getString(R.string.scorecard_feeling_easy)
                        1 -> holder.itemView.context.resources.getString(R.string.scorecard_feeling_medium)
                        else -> holder.itemView.context.resources.getString(R.string.scorecard_feeling_hard)
                    }
                } else {
                    // Recycled views may still show a filled row, so the grey tint and hidden
                    // texts are set explicitly.
                    holder.binding.icon.setColorFilter(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.gray_e9
                        )
                    )
                    holder.binding.firstText.visibility = View.GONE
                    holder.binding.secondText.visibility = View.GONE
                }
                // The listener is replaced on every bind, so it captures this position's item
                // rather than one from an earlier use of the holder.
                holder.binding.firstLayout.setOnClickListener {
                    onClick?.invoke(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // viewType comes from getItemViewType. An index outside ViewKind.values() would throw.
        return when (ViewKind.values()[viewType]) {
            ViewKind.Header -> {
                val view = inflater.inflate(R.layout.item_scorecard_header, parent,false)
                ActivityAttemptViewHolder(view)
            }
            ViewKind.Scorecard -> {
                val view = inflater.inflate(R.layout.item_scorecard, parent,false)
                ActivityViewHolder(view)
            }
        }



    }
}
