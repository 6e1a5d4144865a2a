/*
 * Holds a font's name, a reassignable URL and a preview URL.
 */
package com.telvero.android.domain.file.model

data class Font(
  val name: String,
  var url: String,
  val previewUrl: String
)
