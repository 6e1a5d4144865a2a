/*
 * Holds only the SettingsRepository that toggleChildVideoCall calls updateOption on.
 */
package app.settings.permissions

import app.settings3.SettingsRepository

class ToggleChildVideoCallPermission(val permissionRepository: SettingsRepository)
