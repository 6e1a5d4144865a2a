/*
 * Holds an ID, first and last name, an optional nickname and an optional profile picture, and maps
 * them to a domain PLG.
 */
package com.telvero.android.data.plg.model

import com.telvero.android.data.file.model.FileEntity
import com.telvero.android.domain.plg.model.PLG

data class PLGEntity(
  val id: Int,
  val firstName: String,
  val lastName: String,
  val nickname: String?,
  val profilePicture: FileEntity?
) {

  /**
   * A null profilePicture stays null; otherwise its FileEntity.toModel result is passed. Arguments
   * are positional, so they must keep the PLG constructor's order.
   */
  fun toModel() = PLG(
    id,
    firstName,
    lastName,
    nickname,
    profilePicture?.toModel()
  )
}
