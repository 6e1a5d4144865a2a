package conversations.menu

/**
 * Sealed, so a `when` over clicks must cover every action. Item wraps a menu entry's type number for entries
 * that have no object of their own.
 */
sealed class MenuAction {

        class Item(val type: Int) : MenuAction()
        object Home : MenuAction()
        object SignOutCompletely : MenuAction()
        object Logout : MenuAction()
        object Search : MenuAction()
        object Profile : MenuAction()
        object Inbox : MenuAction()
        object Club : MenuAction()
        object Help : MenuAction()
        object Feedback : MenuAction()
        object Invite : MenuAction()

}
