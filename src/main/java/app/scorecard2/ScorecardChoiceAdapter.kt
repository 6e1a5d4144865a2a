/*
 * Renders the choices of one scorecard form item as a row of tappable values and reports taps
 * through onChoiceClick. The form item must be assigned to items before the adapter is first
 * queried, because both the count and every bind read it. The choice type decides whether a value
 * prints as a number or as a feeling label, and isSelected picks the blue or the gray styling.
 */
package app.scorecard2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import com.telvero.android.domain.scorecard.model.ScoreChoice
import com.telvero.android.domain.scorecard.model.ScorecardFormItem

class ScorecardChoiceAdapter : RecyclerView.Adapter<ChoiceViewHolder>() {

    /**
     * This must be set before the RecyclerView asks for the item count, or the lateinit access
     * throws.
     */
    lateinit var items: ScorecardFormItem.Choice
    var onChoiceClick: ((ScoreChoice) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        return ChoiceViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_scorecard_choice, parent, false)
        )
    }

    override fun getItemCount(): Int = items.choices.size

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val choice = items.choices[position]
        val choiceType = items.choiceType
        // The listener is read once per bind, so a listener assigned later reaches existing rows
        // only after they are rebound.
        val listener = onChoiceClick

        holder.run {
            val view = itemView
            val valueView = binding.choiceValue
            valueView.text =
                when (choiceType) {
                    ScorecardFormItem.ChoiceType.COUNT ->
                        when (choice.value) {
                            // Count values show as numbers, with 3 shown as 3+; for example, 2
                            // shows as 2.
                            3 -> "3+"
                            else -> "${choice.value}"
                        }
                    ScorecardFormItem.ChoiceType.FEELING ->
                        when (choice.value) {
                            0 -> view.context.resources.getString(R.string.scorecard_feeling_easy)
                            1 -> view.context.resources.getString(R.string.scorecard_feeling_medium)
                            else -> view.context.resources.getString(R.string.scorecard_feeling_hard)
                        }
                }
            // Both branches set the text color and the background, so a recycled view never keeps
            // a previous row's selected look.
            when (choice.isSelected) {
                true -> {
                    valueView.setTextColor(Color.WHITE)
                    valueView.setBackgroundResource(R.drawable.bg_oval_blue)
                }
                false -> {
                    valueView.setTextColor(Color.GRAY)
                    valueView.setBackgroundResource(R.drawable.bg_oval_gray_rim)
                }
            }

            // The click hands the choice to the listener, whose refresh restyles the row.
            valueView.setOnClickListener { listener?.invoke(choice) }
        }
    }
}
