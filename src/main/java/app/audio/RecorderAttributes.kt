/*
 * Default MediaRecorder settings for recording: microphone source, MPEG-4 container, AAC encoding.
 */
package app.audio

import android.media.MediaRecorder

data class RecorderAttributes(
    val audioSource: Int = MediaRecorder.AudioSource.MIC,
    val outputFormat: Int = MediaRecorder.OutputFormat.MPEG_4,
    val encoder: Int = MediaRecorder.AudioEncoder.AAC
)
