/*
 * Holds a created file's id and upload URL, copied unchanged into the domain NewFileResponse.
 */
package com.telvero.android.data.file.model

import com.telvero.android.domain.file.model.NewFileResponse

data class NewFileResponseEntity(
    val fileID: Int,
    val uploadURL: String
) {

    fun toModel() = NewFileResponse(
        fileID = fileID,
        uploadURL = uploadURL
    )
}
