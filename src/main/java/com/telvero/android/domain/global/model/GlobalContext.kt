/*
 * Pairs one of six enum keys with that entry's payload, kept as an unparsed string.
 */
package com.telvero.android.domain.global.model

/**
 * Domain model for a GlobalContext entry.
 */
data class GlobalContext(
    val key: Key,
    val payload: String
) {
    enum class Key {
        STUN_TURN_SERVERS,
        BLIP_DURATION,
        HERO_BANNER,
        VIDEO_CALL_ENABLE,
        MQTT_ENABLE,
        UNKNOWN
    }
}
