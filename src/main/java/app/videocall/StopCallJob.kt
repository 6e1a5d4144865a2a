/*
 * Stops the ringtone player of the call activity's view model.
 */
package app.videocall

class StopCallJob constructor(
    private val viewModel: TelveroCallActivityViewModel
) {
    suspend fun run() {
        viewModel.ringTonePlayer.stop()
    }
}
