/*
 * Maps content to its domain type, passing both fields positionally in constructor order.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.SessionDescriptionContent

internal fun SessionDescriptionContentEntity.toModel(): SessionDescriptionContent {
    return SessionDescriptionContent(this.sessionDescription, this.type)
}
