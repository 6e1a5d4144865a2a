/*
 * Adapter for scorecard questions. Each row shows a title chosen by the choice type and a nested
 * three-column grid of choices. A click toggles the choice, clears the others and calls
 * onSelectionChanged, so the selection lives in the ScorecardFormItem objects themselves.
 */
package app.scorecard2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemScorecardAttemptBinding
import com.telvero.android.R
import com.telvero.android.domain.scorecard.model.ScorecardFormItem
import com.telvero.android.domain.scorecard.model.ScorecardFormItem.ChoiceType

class ScorecardItemAdapter : RecyclerView.Adapter<ActivityBindingHolder>() {

    var onSelectionChanged: (() -> Unit)? = null

    /**
     * Assigning a new list does not notify the adapter.
     */
    var items: List<ScorecardFormItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ActivityBindingHolder, position: Int) {
        // Every item must be a Choice; any other subtype throws ClassCastException here.
        val choiceItem = items[position] as ScorecardFormItem.Choice

        val itemView = holder.itemView

        // Other choice types leave both titles as they were last bound, which for a recycled
        // holder is the previous row's state.
        when (choiceItem.choiceType) {
            ChoiceType.COUNT -> {
                holder.binding.feelingTitle.isVisible = false
                holder.binding.countTitle.let {
                    it.isVisible = true
                    it.text = itemView.resources.getString(R.string.scorecard_activity_count_title)
                }
            }
            ChoiceType.FEELING -> {
                holder.binding.feelingTitle.let {
                    it.isVisible = true
                    it.text = itemView.resources.getString(R.string.scorecard_activity_feeling_title)
                }
                holder.binding.countTitle.isVisible = false
            }
            else -> { }
        }

        val binding = ItemScorecardAttemptBinding.bind(holder.itemView)
        // Setup Recyclerview
        binding.recyclerView.apply {
            // A new choice adapter and layout manager are created on every bind, replacing those
            // from earlier binds of this view.
            val choiceAdapter = ScorecardChoiceAdapter()
            val layoutManager = GridLayoutManager(this.context, 3)

            // Example with values 1, 2 and 3, where 2 is selected: clicking 3 selects 3 and clears
            // 2, and clicking 3 again leaves none selected. Choices that share the clicked value
            // are not cleared.
            choiceAdapter.onChoiceClick = {
                it.isSelected = !it.isSelected
                // deselect all other choices
                choiceItem.choices.filter { otherChoice -> otherChoice.value != it.value }
                    .forEach { otherItem -> otherItem.isSelected = false }

                choiceAdapter.notifyDataSetChanged()
                onSelectionChanged?.invoke()
            }
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            this.adapter = choiceAdapter

            choiceAdapter.items = choiceItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityBindingHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_scorecard_attempt, parent, false)

        return ActivityBindingHolder(view)
    }
}
