package transcoding

import com.telvero.android.domain.messaging.model.LocalChatMessage

/**
 * A video before or after transcoding: its duration, size, file and preview image.
 */
data class VideoInfo(
    val duration: Int,
    val width: Int,
    val height: Int,
    val absoluteUrl: String,
    val previewUrl: String
) {

    /** The chat message that sends this video. */
    fun toVideoMessage(): LocalChatMessage.Video =
        LocalChatMessage.Video(absoluteUrl, previewUrl, duration, width, height)
}
