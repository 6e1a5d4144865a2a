package com.telvero.android.domain.websocket.model

/**
 * A message from the signaling server, as the parser's DTOs map it, plus the connection events
 * the websocket client itself reports (connected, reconnecting, reconnected, error).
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

    data class IceCandidate(
        val iceCandidateContent: IceCandidateContent,
        val senderID: Int,
        val receiverID: Int,
        val messageID: String,
        val conversationID: Int,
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

    data class MetaData(
        val metaData: String,
        val senderID: Int,
        val receiverID: Int,
        val messageID: String,
        val callUUID: String
    ) : SignalingServerMessage()

    data class Time(
        val timeLimit: Int,
        val senderID: Int,
        val receiverID: Int,
        val messageID: String,
        val conversationID: Int,
        val callUUID: String
    ) : SignalingServerMessage()

    data class Stop(
        val senderID: Int,
        val receiverID: Int,
        val messageID: String,
        val callUUID: String
    ) : SignalingServerMessage()

    data class RoomCount(val clientCount: Int) : SignalingServerMessage()

    data class Warning(val warning: String) : SignalingServerMessage()

    /** An error the server sent as text. */
    data class SignallingServerError(val error: String) : SignalingServerMessage()

    /** The socket connected. */
    object Connected : SignalingServerMessage()

    /** The socket dropped and a new connection is being made. */
    object Reconnecting : SignalingServerMessage()

    /** The socket connected again after a drop. */
    object Reconnected : SignalingServerMessage()

    /** The socket failed; [cause] is what the connection threw. */
    data class Error(
        val cause: Throwable?,
        val errorCode: String? = null,
        val errorContext: String? = cause?.message
    ) : SignalingServerMessage()
}
