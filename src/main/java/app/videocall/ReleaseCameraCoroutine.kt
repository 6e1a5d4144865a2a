/*
 * Pauses, clears and releases both video surfaces of the ongoing-call screen, the local preview
 * first and then the remote view.
 */
package app.videocall

import com.telvero.android.video_calls.ui.OnGoingVideoCallFragment

fun releaseCameraCoroutine(fragmentArg: OnGoingVideoCallFragment) {
    fragmentArg.binding.localGlSurfaceView.apply {
        pauseVideo()
        clearImage()
        release()
    }

    fragmentArg.binding.remoteGlSurfaceView.apply {
        pauseVideo()
        clearImage()
        release()
    }
}
