/*
 * Chooses which long-click menu entries a message offers, from single actions to all or none.
 */
package com.telvero.android.domain.messaging.model

enum class LongClickDialogType {
    SAVE_TO_DEVICE_ONLY,
    REPORT_ONLY,
    REPORT_USER_ONLY,
    ALL,
    NONE
}
