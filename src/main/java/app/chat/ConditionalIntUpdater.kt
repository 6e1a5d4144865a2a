/*
 * Sets the view model's scroll target to the given position, but only when the item is the last
 * one.
 */
package app.chat

class ConditionalIntUpdater(private val viewModel: ChatViewModel) : (Boolean, Int?) -> Unit {
    override fun invoke(isLast: Boolean, position: Int?) {
        if (isLast) {
            viewModel.scrollToPosition.value = position
        }
    }
}
