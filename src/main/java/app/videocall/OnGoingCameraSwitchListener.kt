/*
 * Mirrors the ongoing-call screen's local preview after a camera switch only when the front camera
 * is active; switch errors change nothing.
 */
package app.videocall

import com.telvero.android.video_calls.ui.OnGoingVideoCallFragment
import org.webrtc.CameraVideoCapturer

class OnGoingCameraSwitchListener(
    private val fragment: OnGoingVideoCallFragment
) : CameraVideoCapturer.CameraSwitchHandler {

    override fun onCameraSwitchDone(isFrontCamera: Boolean) {
        fragment.binding.localGlSurfaceView.setMirror(isFrontCamera)
    }

    override fun onCameraSwitchError(errorDescription: String?) {
    }
}
