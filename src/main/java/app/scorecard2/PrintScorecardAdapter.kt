/*
 * Binds scorecard activity rows for a print layout. Every position must hold a
 * ScorecardState.Activity2, because binding casts each entry and onCreateViewHolder returns a
 * ScoreRowViewHolder whatever the view type. A row is drawn as filled only when both count and
 * feeling are non-null. Otherwise it gets a grey icon and hidden value texts.
 */
package app.scorecard2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R

/**
 * Adapter class for scorecard row.
 */

class PrintScorecardAdapter(
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = listOf<ScorecardState>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val rowHolder = holder as ScoreRowViewHolder
        // A Heading entry makes this cast throw ClassCastException, so only activity rows can be
        // passed in.
        item as ScorecardState.Activity2
        val context = rowHolder.itemView.context
        with(rowHolder.binding) {
            thirdText.text = item.name
            if (item.count != null && item.feeling != null) {
                icon.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.dark_slate_blue
                    )
                )
                firstText.visibility = View.VISIBLE
                secondText.visibility = View.VISIBLE
                // A count of 3 shows as "3+", and other counts show as the number itself; for
                // example, 2 shows "2".
                firstText.text = if (item.count == 3) "3+" else item.count.toString()
                // Feeling 0 maps to easy and 1 to medium. Any other value maps to hard.
                secondText.text = when (item.feeling) {
                    0 -> context.resources.getString(R.string.scorecard_feeling_easy)
                    1 -> context.resources.getString(R.string.scorecard_feeling_medium)
                    else -> context.resources.getString(R.string.scorecard_feeling_hard)
                }
            } else {
                // Recycled holders may still show a filled row, so the tint and visibility are
                // reset here.
                icon.setColorFilter(ContextCompat.getColor(context, R.color.gray_e9))
                firstText.visibility = View.GONE
                secondText.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_scorecard_for_print, parent, false)
        return ScoreRowViewHolder(view)
    }


}
