/*
 * Identifies an accessory by id and url; previewUrl may be null.
 */
package com.telvero.android.domain.file.model

data class Accessory(
    val id: String,
    val previewUrl: String?,
    val url: String
)
