/*
 * Forwards each adapter click event unchanged to the menu view's onItemClick callback.
 */
package conversations.menu

import com.telvero.android.conversations.menu.MainMenuView

class MenuItemClickHandler(private val menuView: MainMenuView) : (MainMenuAdapter.MainMenuEvent) -> Unit {
    override fun invoke(event: MainMenuAdapter.MainMenuEvent) {
        menuView.onItemClick.invoke(event)
    }

}
