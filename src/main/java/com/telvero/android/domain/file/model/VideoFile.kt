/*
 * Pairs a video file ID with a video snapshot ID, both non-null integers.
 */
package com.telvero.android.domain.file.model

data class VideoFile(
    val videoFileId: Int,
    val videoSnapshotId: Int
)
