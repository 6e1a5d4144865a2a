/*
 * A function object passed where a (String) -> Unit is expected: it reports row position, widget
 * id and option, then locks the widget to that single answer.
 */
package app.publication.listeners

import com.telvero.android.domain.companions.model.PublicationItem

class OptionClickHandler(
    val onSelect: (Int, Int, String) -> Unit,
    val holder: HtmlWidgetViewHolder,
    val options: PublicationItem.HtmlWithOptions,
) : (String) -> Unit {
    override fun invoke(optionId: String) {
        onSelect(holder.bindingAdapterPosition, options.id, optionId)
        options.answerable = false
        options.selectedOptions = listOf(optionId)
    }
}
