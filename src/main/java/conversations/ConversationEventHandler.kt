/*
 * Turns main menu events into clicks on the fragment's companionsViewModel. A selected item is
 * wrapped with its type, and a club selection becomes the inbox action. The drawers are then
 * closed after every event, whichever kind it was.
 */
package conversations

import com.telvero.android.conversations.ConversationsFragment
import conversations.menu.MainMenuAdapter
import conversations.menu.MenuAction

internal class ConversationEventHandler(
    private val fragment: ConversationsFragment
) : (MainMenuAdapter.MainMenuEvent) -> Unit {
    override fun invoke(event: MainMenuAdapter.MainMenuEvent) {
        when (event) {
            is MainMenuAdapter.MainMenuEvent.ItemSelected -> {
                fragment.companionsViewModel.onClick(
                    MenuAction.Item(event.type)
                )
            }
            is MainMenuAdapter.MainMenuEvent.ClubSelected -> {
                fragment.companionsViewModel.onClick(MenuAction.Inbox)
            }
        }

        fragment.getBinding().drawerLayout.closeDrawers()
    }
}
