package holders

/**
 * What a call row in the chat says: how a Blip (a short, time-limited call) or a video call
 * ended, read from the call message's status by VideoCallMessageFormatter.getCallStatus.
 */
enum class VideoCallStatus {
    BLIP_MISSED,
    BLIP_NO_ANSWER,
    BLIP_DECLINED,
    BLIP_CANCELED,
    BLIP_ENDED,
    VIDEO_CALL_MISSED,
    VIDEO_CALL_NO_ANSWER,
    VIDEO_CALL_DECLINED,
    VIDEO_CALL_CANCELED,
    VIDEO_CALL_ENDED
}
