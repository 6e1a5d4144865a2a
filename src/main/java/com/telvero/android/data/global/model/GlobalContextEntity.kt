/*
 * Turns a stored key and payload pair into the domain GlobalContext, mapping the string key to a
 * GlobalContext.Key and passing the payload through unchanged.
 */
package com.telvero.android.data.global.model

import com.telvero.android.domain.global.model.GlobalContext

data class GlobalContextEntity(
    val key: String,
    val payload: String
) {
    fun toModel(): GlobalContext {
        // Keys must match exactly; any other string becomes UNKNOWN instead of raising an error.
        val globalContextKey = when (key) {
            "turn-stun-servers" -> GlobalContext.Key.STUN_TURN_SERVERS
            "blip-duration" -> GlobalContext.Key.BLIP_DURATION
            "sticker-store-hero-banner" -> GlobalContext.Key.HERO_BANNER
            "video-call-enable" -> GlobalContext.Key.VIDEO_CALL_ENABLE
            "mqtt-enable" -> GlobalContext.Key.MQTT_ENABLE
            else -> GlobalContext.Key.UNKNOWN
        }

        return GlobalContext(
            key = globalContextKey,
            payload = payload
        )
    }
}
