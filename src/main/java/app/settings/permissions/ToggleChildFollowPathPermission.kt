/*
 * Holds the SettingsRepository that toggleChildFollowPath calls setDeviceEnabled on.
 */
package app.settings.permissions

import app.settings3.SettingsRepository

class ToggleChildFollowPathPermission(val permissionRepository: SettingsRepository)
