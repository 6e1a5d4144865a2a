/*
 * Models a download's status as one of five states: idle, in progress with counts and progress,
 * complete with paths, short of storage, or failed.
 */
package com.telvero.android.domain.file.model

import app.ui.model.ErrorMessage

sealed class FileDownloadState {

  object Idle: FileDownloadState()

  data class Downloading(
    val downloaded: Int,
    val total: Int,
    val progress: Long
  ): FileDownloadState()

  data class Complete(
    val filePath: List<String>
  ): FileDownloadState()

  data class NotEnoughStorage(
    val error: ErrorMessage
  ): FileDownloadState()

  data class Failed(
    val error: ErrorMessage
  ): FileDownloadState()
}
