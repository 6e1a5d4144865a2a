/*
 * Answer values for a video call, including BUSY, ERROR and UNKNOWN.
 */
package com.telvero.android.domain.websocket.model

enum class VideoCallAnswer {
    ACCEPT, DECLINED, BUSY, ERROR, UNKNOWN
}
