/*
 * Callable action that shows an end-of-call message through the view model, then ends the call
 * with the fragment's video capturer.
 */
package com.telvero.android.video_calls.ui

class EndCallAction(private val fragment: OnGoingVideoCallFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.showMessage("video call ended: endCall() method triggered by back button press + ok button in dialog")
        fragment.endCall2(fragment.videoCapturer)
    }

}
