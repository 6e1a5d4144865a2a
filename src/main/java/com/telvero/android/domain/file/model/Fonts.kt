/*
 * Wraps a list of Font values as a single object.
 */
package com.telvero.android.domain.file.model

data class Fonts(
  val fonts: List<Font>
)
