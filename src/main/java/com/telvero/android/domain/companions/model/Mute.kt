/*
 * Mutable mute flag, changeable in place without copying the instance.
 */
package com.telvero.android.domain.companions.model

data class Mute(var isCompanionMuted: Boolean)
