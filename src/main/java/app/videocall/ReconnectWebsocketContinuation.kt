package app.videocall

/**
 * join suspends until the websocket connect job completes.
 */
suspend fun VideoCallViewModel.reconnectWebsocket() {
    val ref: MediaRepository = mediaRepository
    ref.connectWebsocket(args.conversationId).join()
}
