/*
 * Lists the notification event kinds as plain constants with no data.
 */
package app.storage.prefs

enum class NotificationEventType() {
    NEW_MESSAGE, NEW_PUBLICATION, NEW_REACTION, UPDATE_MESSAGE
}
