/*
 * Holds the drawer header's first name and optional thumbnail URL.
 */
package conversations.menu

data class MainMenuUserInfo(val firstName: String, val pictureUrl: String?)
