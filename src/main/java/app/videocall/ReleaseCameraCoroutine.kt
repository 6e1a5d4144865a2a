package app.videocall

import com.telvero.android.video_calls.ui.OnGoingVideoCallFragment

/**
 * Pauses and clears both the local and remote views before releasing each one.
 */
fun releaseCameraCoroutine(fragmentArg: OnGoingVideoCallFragment) {
    fragmentArg.binding.localVideoView.apply {
        pauseVideo()
        clearImage()
        release()
    }

    fragmentArg.binding.remoteVideoView.apply {
        pauseVideo()
        clearImage()
        release()
    }
}
