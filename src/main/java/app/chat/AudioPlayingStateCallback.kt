package app.chat

/**
 * Told whether the audio row that left the screen was playing and its file id: a playing upload
 * hands its id to [ChatViewModel.audioPlayingId], so the player reports its state to the rows
 * bound next (ChatFragment passes the id to SetAudioPlayingId).
 */
internal class AudioPlayingStateCallback(
    private val viewModel: ChatViewModel
) : (Boolean, Int?) -> Unit {
    override fun invoke(isPlaying: Boolean, fileId: Int?) {
        if (isPlaying && fileId != null) {
            viewModel.audioPlayingId.value = fileId
        }
    }
}
