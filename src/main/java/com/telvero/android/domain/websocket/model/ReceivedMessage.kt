/*
 * Wraps one signaling server message so that it is handed out at most once. Reading observeData
 * and converting an error both set the same observed flag, so whichever runs first gets the value
 * and later calls get null.
 */
package com.telvero.android.domain.websocket.model

import com.telvero.android.domain.Resource

class ReceivedMessage<out T : SignalingServerMessage>(private val data: T) {
    private var isObserved = false

    val observeData: T?
        get() = if (!isObserved) {
            isObserved = true
            data
        } else {
            null
        }

    val isErrorMessage: Boolean
        get() = data is SignalingServerMessage.Error

    fun toErrorResourceIfNotObserved(): Resource<*>? {
        return if (isErrorMessage && !isObserved) {
            isObserved = true
            val callErrorMessage = data as SignalingServerMessage.Error
            // An error message becomes an API error with status 500 and a null second argument,
            // carrying the message's error code and context.
            Resource.ApiError<Nothing>(500, null, callErrorMessage.errorCode, callErrorMessage.errorContext)
        } else {
            null
        }
    }

    val isReceivingAnswer: Boolean
        get() = data is SignalingServerMessage.CallResponse
}
