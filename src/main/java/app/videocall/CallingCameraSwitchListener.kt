/*
 * After a camera switch, mirrors the calling screen's local preview only for the front camera; a
 * switch error changes nothing.
 */
package app.videocall

import com.telvero.android.video_calls.ui.CallingFragment
import org.webrtc.CameraVideoCapturer

 class CallingCameraSwitchListener(private val fragment: CallingFragment) :
    CameraVideoCapturer.CameraSwitchHandler {
    override fun onCameraSwitchDone(isFrontCamera: Boolean) {
        fragment.binding.localGlSurfaceView.setMirror(isFrontCamera)
    }

    override fun onCameraSwitchError(errorDescription: String?) {
    }
}
