/*
 * Holds the two-text binding whose secondary text shows the headline.
 */
package conversations.purchase.requests

import androidx.recyclerview.widget.RecyclerView

import app.binding.TwoTextBinding

class HeadlineViewHolder(
    val binding: TwoTextBinding
) : RecyclerView.ViewHolder(binding.root)
