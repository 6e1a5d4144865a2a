package app.webrtc2

interface ResultCallback {
    /**
     * The return type is Any?, so implementations may return any value, including null.
     */
    fun onResult(result: WebRtcResult): Any?
}
