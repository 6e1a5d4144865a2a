/*
 * Holds one scorecard choice row and binds its generated view binding once, when the holder is
 * created.
 */
package app.scorecard2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemScorecardChoiceBinding

class ChoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var binding: ItemScorecardChoiceBinding
    companion object {
        /**
         * This is the only view type, because the choice adapter inflates a single layout.
         */
        const val viewType = 0
    }

    init {
        ItemScorecardChoiceBinding.bind(view).also {
            binding = it
        }
    }
}
