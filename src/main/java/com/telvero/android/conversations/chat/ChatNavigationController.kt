/*
 * Tracks whether the chat fragment is between resume and pause once it is registered as a
 * lifecycle observer.
 */
package com.telvero.android.conversations.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ChatNavigationController(val fragment: ChatFragment) : LifecycleEventObserver {

    /**
     * True only from ON_RESUME until the next ON_PAUSE; other events leave it as is.
     */
    var isResumed = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> isResumed = true
            Lifecycle.Event.ON_PAUSE -> isResumed = false
            else -> Unit
        }
    }
}
