// Stand-in for Firebase In-App Messaging's message model (see stubs/firebase-inappmessaging).
package com.google.firebase.inappmessaging.model

/**
 * One in-app message of a campaign.
 */
open class InAppMessage(val campaignId: String, val title: String?, val body: String?)
