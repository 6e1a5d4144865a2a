/*
 * Holds an audio clip's player state, duration, nullable ids and sending flag.
 */
package `in`

import com.telvero.android.domain.messaging.model.PlayerState

data class CurrentlyPlayingAudio(
    val audioFileId: Int?,
    val playerState: PlayerState,
    val duration: Double,
    val assigningId: Int?,
    val isSending: Boolean
)
