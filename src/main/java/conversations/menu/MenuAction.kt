package conversations.menu

/**
 * Sealed, so a `when` over clicks must cover every action. Item wraps a MenuItemType for entries
 * that have no object of their own.
 */
sealed class MenuAction {

        class Item(val type: MenuItemType) : MenuAction()
        object Home : MenuAction()
        object Settings2 : MenuAction()
        object Logout : MenuAction()
        object Search : MenuAction()
        object Profile : MenuAction()
        object Inbox : MenuAction()
        object Club : MenuAction()
        object Help : MenuAction()
        object Feedback : MenuAction()
        object Invite : MenuAction()

}
