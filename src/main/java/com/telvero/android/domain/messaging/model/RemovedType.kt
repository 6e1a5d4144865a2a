/*
 * Tells whether a removed message was deleted or removed because it was reported.
 */
package com.telvero.android.domain.messaging.model

enum class RemovedType {
    DELETED,
    REPORTED
}
