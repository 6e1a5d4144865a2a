package app.scorecard2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScorecardAttemptBinding

class ActivityBindingHolder(view: View) : RecyclerView.ViewHolder(view) {

    lateinit var binding: ScorecardAttemptBinding

    init {
        // Binds once in init. The generated bind throws if a required child view is absent.
        binding=ScorecardAttemptBinding.bind(view)
    }
}
