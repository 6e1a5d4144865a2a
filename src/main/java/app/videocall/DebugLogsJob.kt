/*
 * Passes debugMessage to permissionChecker.onEvent under the label VIDEO_CALL.
 */
package app.videocall

class DebugLogsJob(private val viewModel: VideoCallViewModel, private val debugMessage: String) {

    fun execute() {
        viewModel.permissionChecker.onEvent("VIDEO_CALL", debugMessage)
    }

}
