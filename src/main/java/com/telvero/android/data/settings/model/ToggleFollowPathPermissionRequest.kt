/*
 * Carries the one flag that switches the kid's follow-path permission.
 */
package com.telvero.android.data.settings.model

data class ToggleFollowPathPermissionRequest(
  val canKidFollowPath: Boolean,
)
