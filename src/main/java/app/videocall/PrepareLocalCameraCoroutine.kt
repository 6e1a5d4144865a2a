/*
 * Publishes the EGL context, video source and audio source from the track factory's data source as
 * one triple through the view model's eglState.
 */
package app.videocall

class PrepareLocalCameraCoroutine(
    private val viewModel: VideoCallViewModel
) {
    suspend operator fun invoke() {
        viewModel.eglState.setValue(
            Triple(
                viewModel.trackFactory.dataSource.getEgl(),
                viewModel.trackFactory.dataSource.getVideoSource(),
                viewModel.trackFactory.dataSource.getAudioSource()
            )
        )
    }
}
