/*
 * Adapter click handler that discards every event it receives.
 */
package conversations.menu


val NoOpClickHandler: (MainMenuAdapter.MainMenuEvent) -> Unit = {}
