/*
 * Converts a domain PIN update request into its request entity.
 */
package com.telvero.android.data.auth.model

import com.telvero.android.domain.auth.repository.model.UpdatePinRequest

fun UpdatePinRequest.toEntity(): UpdatePinRequestEntity {
    return UpdatePinRequestEntity(
        magicLinkID = this.code,
        pin = this.pin,
    )
}
