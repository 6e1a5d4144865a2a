package app.publication.listeners

import com.telvero.android.domain.companions.model.PublicationItem

/**
 * The option click of an HTML poll: reports the holder's position, the poll id and the chosen
 * option id, then marks the poll answered with only that option selected.
 */
class HtmlPollOptionClickHandler(
    private val onOptionSelected: (Int, Int, String) -> Unit,
    private val holder: HtmlWidgetViewHolder,
    private val options: PublicationItem.HtmlWithOptions
) : (String) -> Unit {

    override fun invoke(optionId: String) {
        onOptionSelected(holder.bindingAdapterPosition, options.id, optionId)
        options.answerable = false
        options.selectedOptions = listOf(optionId)
    }
}
