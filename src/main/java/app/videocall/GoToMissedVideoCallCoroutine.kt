/*
 * Stops the message repository and then fires the connected event, with no call args produced.
 */
package app.videocall

import app.ui.trigger

suspend fun VideoCallViewModel.goToMissedVideoCall() {
    messageRepository.stop()
    connectedEvent.trigger()
}
