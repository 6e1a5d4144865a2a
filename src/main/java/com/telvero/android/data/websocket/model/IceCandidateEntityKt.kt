/*
 * Copies each ICE candidate content field one to one into the domain IceCandidateContent, with no
 * validation or renaming.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.IceCandidateContent

fun IceCandidateContentEntity.toModel(): IceCandidateContent =
    IceCandidateContent(
        sessionDescriptionProtocol = sessionDescriptionProtocol,
        mediaStreamIdentification = mediaStreamIdentification,
        mediaDescriptionIndex = mediaDescriptionIndex
    )
