// Stand-in for the Firebase In-App Messaging display library (see stubs/firebase-inappmessaging):
// it keeps the message shown last and reports its impression instead of inflating the SDK's views.
package com.google.firebase.inappmessaging.display

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage

/**
 * The SDK's default display component.
 */
class FirebaseInAppMessagingDisplay : com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay {

    /** The message shown last, if any. */
    var shownMessage: InAppMessage? = null
        private set

    override fun displayMessage(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        shownMessage = inAppMessage
        callbacks.impressionDetected()
    }
}
