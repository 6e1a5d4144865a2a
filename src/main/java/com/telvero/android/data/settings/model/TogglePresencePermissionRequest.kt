/*
 * Carries the one flag that turns showing presence on or off.
 */
package com.telvero.android.data.settings.model

data class TogglePresencePermissionRequest(
  val showPresence: Boolean,
)
