/*
 * Pairs a required integer file ID with a required upload URL string.
 */
package com.telvero.android.domain.file.model

data class NewFileResponse(
    val fileID: Int,
    val uploadURL: String
)
