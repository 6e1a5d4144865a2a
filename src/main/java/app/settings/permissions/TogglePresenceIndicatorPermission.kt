package app.settings.permissions

import app.settings3.SettingsRepository

/**
 * Holds only the repository that togglePresenceIndicator calls updateOption on.
 */
class TogglePresenceIndicatorPermission(val permissionRepository: SettingsRepository)
