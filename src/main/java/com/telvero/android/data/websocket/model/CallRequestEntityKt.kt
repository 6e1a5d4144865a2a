/*
 * Maps the wire call type onto the domain VideoCallType and copies the duration.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.VideoCallType

fun VideoCallTypeEntity.toModel(): VideoCallType =
    VideoCallType(
        type = when (type) {
            "infinite" -> VideoCallType.Type.INFINITE
            "timed" -> VideoCallType.Type.TIMED
            else -> VideoCallType.Type.UNKNOWN
        },
        durationMillis = durationMillis
    )
