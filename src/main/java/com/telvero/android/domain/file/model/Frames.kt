/*
 * Wraps a list of Frame values as a single object.
 */
package com.telvero.android.domain.file.model

data class Frames(
  val frames: List<Frame>
)
