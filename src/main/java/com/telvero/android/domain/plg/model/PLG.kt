/*
 * Named entry with optional nickname and picture; only isSelected can change after construction.
 */
package com.telvero.android.domain.plg.model

import com.telvero.android.domain.file.model.FileModel

data class PLG(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val nickname: String?,
    val profilePicture: FileModel?,
    var isSelected: Boolean = false
)
