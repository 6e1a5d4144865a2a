/*
 * Carries the one flag that turns showing typing on or off.
 */
package com.telvero.android.data.settings.model

data class ToggleTypingPermissionRequest(
  val showTyping: Boolean,
)
