/*
 * Reconnects signaling for the current conversation and suspends until the returned connect job
 * finishes.
 */
package app.videocall

import signaling3.SignalingServerInteractor

suspend fun VideoCallViewModel.reconnectWebsocket() {
    val ref: SignalingServerInteractor = mediaRepository
    ref.connect(args.conversationId).join()
}
