/*
 * Identifies the companion that a follow request asks for, by id, name and thumbnail URL.
 */
package com.telvero.android.domain.settings.model

data class RequestedCompanion(
    val id: String,
    val name: String,
    val thumbnailURL: String
)
