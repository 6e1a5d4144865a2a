package conversations.menu

import com.telvero.android.conversations.menu.MainMenuView
import model.Event

/**
 * Forwards every event unchanged to the view's onItemClick.
 */
class MenuItemClickHandler(private val menuView: MainMenuView) : (Event) -> Unit {
    override fun invoke(event: Event) {
        menuView.onItemClick.invoke(event)
    }

}
