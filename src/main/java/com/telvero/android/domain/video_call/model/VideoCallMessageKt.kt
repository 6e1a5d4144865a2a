/*
 * Gives each call type its lowercase text value, "limited" or "unlimited".
 */
package com.telvero.android.domain.video_call.model

fun VideoCallMessage.Type.toStringValue(): String {
    return when (this) {
        VideoCallMessage.Type.LIMITED -> "limited"
        VideoCallMessage.Type.UNLIMITED -> "unlimited"
    }
}
