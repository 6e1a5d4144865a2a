/*
 * One page of message items, with a flag that is true on the final page.
 */
package com.telvero.android.domain.messaging.model

data class Messages(val isLastPage: Boolean, val messages: List<MessageItem>)
