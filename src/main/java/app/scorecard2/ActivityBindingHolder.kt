/*
 * Holds a scorecard attempt row and binds its ItemScorecardAttemptBinding once, in the
 * constructor, so binding is always set.
 */
package app.scorecard2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemScorecardAttemptBinding

class ActivityBindingHolder(view: View) : RecyclerView.ViewHolder(view) {

    lateinit var binding: ItemScorecardAttemptBinding

    init {
        binding=ItemScorecardAttemptBinding.bind(view)
    }
}
