package metadata

/**
 * Media state values a call participant sends in a signaling metadata message: camera on (video),
 * camera off (audio only), microphone off and on.
 */
enum class CallMetadata(val value: String) {
    VIDEO("video"),
    AUDIO("audio"),
    MIC_OFF("mic_off"),
    MIC_ON("mic_on")
}
