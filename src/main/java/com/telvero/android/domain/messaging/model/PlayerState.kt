/*
 * Stages of media playback, from loading through playing or paused to ended.
 */
package com.telvero.android.domain.messaging.model

enum class PlayerState {
    LOADING,
    PLAYING,
    PAUSED,
    ENDED
}
