/*
 * Holds a single flag saying whether the kid may start video calls.
 */
package com.telvero.android.data.settings.model

data class KidMakeVideoCallPermission(
  val canKidMakeVideoCall: Boolean,
)
