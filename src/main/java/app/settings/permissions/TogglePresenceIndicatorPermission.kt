package app.settings.permissions

import app.settings3.SettingsRepository

/**
 * Holds only the repository that togglePresenceIndicator calls setOption on.
 */
class TogglePresenceIndicatorPermission(val permissionRepository: SettingsRepository)
