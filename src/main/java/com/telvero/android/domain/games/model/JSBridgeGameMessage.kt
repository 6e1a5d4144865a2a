/*
 * A JsBridgeMessage with a name plus an optional integer value and text, both null by default.
 */
package com.telvero.android.domain.games.model

import di.JsBridgeMessage

data class JSBridgeGameMessage(val name: String, val value: Int? = null, val content: String? = null): JsBridgeMessage
