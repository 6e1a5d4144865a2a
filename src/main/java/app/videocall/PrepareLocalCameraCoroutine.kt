package app.videocall

class PrepareLocalCameraCoroutine(
    private val viewModel: VideoCallViewModel
) {
    suspend operator fun invoke() {
        // Emits egl(), the video source and the audio source together as one Triple.
        viewModel.eglState.k(
            Triple(
                viewModel.trackFactory.client.egl(),
                viewModel.trackFactory.client.videoSource(),
                viewModel.trackFactory.client.audioSource()
            )
        )
    }
}
