package com.telvero.android.domain.websocket.model

/**
 * A message from the video call signaling server, or a change of the connection to it. The data
 * messages carry the ids of sender, receiver, message and call; Connected, Reconnecting and
 * Reconnected report the socket's state; Error is a failure of the connection itself, while
 * SignallingServerError and Warning are texts the server sent.
 */
sealed class SignalingServerMessage {

    data class CallRequest(
        val conversationID: Int,
        val senderID: Int,
        val messageID: String,
        val callType: VideoCallType
    ) : SignalingServerMessage()

    data class CallResponse(
        val conversationID: Int,
        val senderID: Int,
        val messageID: String,
        val answer: VideoCallAnswer,
        val callUUID: String
    ) : SignalingServerMessage()

    data class SessionDescription(
        val content: SessionDescriptionContent,
        val senderID: Int,
        val receiverID: Int,
        val messageID: String,
        val conversationID: Int,
        val callUUID: String
    ) : SignalingServerMessage()

    data class IceCandidate(
        val content: IceCandidateContent,
        val senderID: Int,
        val receiverID: Int,
        val messageID: String,
        val conversationID: Int,
        val callUUID: String
    ) : SignalingServerMessage()

    /** Call settings sent by the other side, such as video or microphone on and off. */
    data class MetaData(
        val metadata: String,
        val senderID: Int,
        val receiverID: Int,
        val messageID: String,
        val callUUID: String
    ) : SignalingServerMessage()

    data class Stop(
        val senderID: Int,
        val receiverID: Int,
        val messageID: String,
        val callUUID: String
    ) : SignalingServerMessage()

    /** Time limit of a timed call. */
    data class Time(
        val timeLimit: Int,
        val senderID: Int,
        val receiverID: Int,
        val messageID: String,
        val conversationID: Int,
        val callUUID: String
    ) : SignalingServerMessage()

    /** Number of clients in the call's room. */
    data class RoomCount(val clientCount: Int) : SignalingServerMessage()

    data class Warning(val warning: String) : SignalingServerMessage()

    data class SignallingServerError(val error: String) : SignalingServerMessage()

    /** The connection failed; cause is what broke it. */
    data class Error(
        val cause: Throwable?,
        val errorCode: String? = null,
        val errorContext: String? = null
    ) : SignalingServerMessage()

    object Connected : SignalingServerMessage()

    object Reconnecting : SignalingServerMessage()

    object Reconnected : SignalingServerMessage()
}
