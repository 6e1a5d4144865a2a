/*
 * Sealed base for settings list entries; Action carries one SettingsAction.
 */
package app.settings2

sealed class SettingsItem {
    data class Action(val type: SettingsAction): SettingsItem()
}
