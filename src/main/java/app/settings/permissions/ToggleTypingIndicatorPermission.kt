/*
 * Wraps the SettingsRepository that toggleTypingIndicator calls toggleOption on when invoked.
 */
package app.settings.permissions

import app.settings3.SettingsRepository

class ToggleTypingIndicatorPermission(val permissionRepository: SettingsRepository)
