/*
 * Pairs an effect type with its command string; isSelected is a var, and equals and hashCode
 * include it.
 */
package com.telvero.android.domain.ffmpeg.model

data class AudioFX(
    val type: FXType,
    val command: String,
    var isSelected: Boolean = false
) {
    enum class FXType {
        NONE,
        ECHO,
        CAVE,
        HEXAFLOURIDE,
        SMALL_ROBOT,
        CHIPMUNK,
        BIG_ROBOT,
        BABY,
        HELIUM,
        ZOMBIE,
        REVERSE
    }
}
