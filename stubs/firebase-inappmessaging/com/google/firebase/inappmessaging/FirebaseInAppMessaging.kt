// Stand-in for Firebase In-App Messaging (com.google.firebase.inappmessaging), a campaign service
// that can't be reached here. It keeps the library's package and names, with only the members the
// app calls. No campaign ever arrives from outside; a message handed to display() goes to the
// display component that is set.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.InAppMessage

/**
 * Entry point of in-app messaging: holds the component that shows triggered messages.
 */
class FirebaseInAppMessaging private constructor() {

    private var displayComponent: FirebaseInAppMessagingDisplay? = null

    /** Sets the component that shows messages from now on. */
    fun setMessageDisplayComponent(display: FirebaseInAppMessagingDisplay) {
        displayComponent = display
    }

    /** Removes the display component; messages are then held back. */
    fun clearDisplayListener() {
        displayComponent = null
    }

    /** Hands [message] to the display component, if one is set; true when it was shown. */
    fun display(message: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks): Boolean {
        val display = displayComponent ?: return false
        display.displayMessage(message, callbacks)
        return true
    }

    companion object {

        private val default by lazy { FirebaseInAppMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = default
    }
}

/**
 * Shows one in-app message and reports what the user did through [FirebaseInAppMessagingDisplayCallbacks].
 */
fun interface FirebaseInAppMessagingDisplay {
    fun displayMessage(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks)
}

/**
 * What a display reports back about a message it showed.
 */
interface FirebaseInAppMessagingDisplayCallbacks {
    fun impressionDetected()
    fun messageDismissed()
}
