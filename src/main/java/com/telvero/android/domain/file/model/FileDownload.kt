/*
 * Bundles a download's name, URL and path into one immutable value.
 */
package com.telvero.android.domain.file.model

data class FileDownload(
  val name: String,
  val url: String,
  val path: String
)
