/*
 * Session description kinds; toType maps any other string to UNKNOWN.
 */
package com.telvero.android.domain.websocket.model

enum class Type {
    OFFER, ANSWER, UNKNOWN
}
