/*
 * Holds one flag telling whether a kid may make a video call.
 */
package com.telvero.android.data.messaging.model

data class KidMakeVideoCallPermission(
        val canKidMakeVideoCall: Boolean
)
