/*
 * Carries one reaction choice with its optional image URL and position, and copies those fields
 * unchanged into the domain ReactionOption.
 */
package com.telvero.android.data.reaction.model

import com.telvero.android.domain.reaction.model.ReactionOption

data class ReactionOptionEntity(
  val id: String, val url: String?, val position: Int
) {
  /**
   * map this entity to its model.
   */
  fun toModel(): ReactionOption {
    return ReactionOption(id = id, url = url, position = position)
  }
}
