/*
 * Wraps a list of IceServer entries in one value object.
 */
package com.telvero.android.domain.global.model

data class IceServers(
    val iceServers: List<IceServer>
)
