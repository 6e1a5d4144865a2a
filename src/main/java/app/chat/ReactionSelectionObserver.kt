/*
 * Forwards a non-null activity item to the menu view model's select with true as the second
 * argument; null is ignored.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import app.content.model.ContentItem

class ReactionSelectionObserver(private val vm: ChatFragment) : (ContentItem.ActivityItem?) -> Unit {
    override fun invoke(activityToSend: ContentItem.ActivityItem?) {
        activityToSend?.let{
            vm.menuViewModel.select(it, true)
        }
    }
}
