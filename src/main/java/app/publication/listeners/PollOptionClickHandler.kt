/*
 * Handles a poll option tap: it passes the holder's adapter position, the options item id and the
 * tapped option id to the callback, then locks the shared item to that single answer.
 */
package app.publication.listeners

import com.telvero.android.domain.companions.model.PublicationItem

import kotlin.jvm.internal.Lambda

class PollOptionClickHandler(
    private val onOptionSelected: (Int, Int, String) -> Unit,
    private val holder: PublicationWidgetViewHolder,
    private val options: PublicationItem.TextWithOptions
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(optionId: String) {
        onOptionSelected(holder.bindingAdapterPosition, options.id, optionId)
        options.answerable = false
        options.selectedOptions = listOf(optionId)
    }
}
