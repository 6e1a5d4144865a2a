/*
 * Choices the chat detail sheet reports: set the wallpaper, or cancel.
 */
package app.chat2

sealed class ChatDetailAction {
    object SetWallpaper : ChatDetailAction()
    object Cancel : ChatDetailAction()
}
