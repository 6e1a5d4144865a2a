/*
 * Lets a model hold one untyped, nullable payload that can be reassigned.
 */
package com.telvero.android.domain.messaging.model

interface AWSPayloadRetainable {
    var retainedAWSPayload: Any?
}
