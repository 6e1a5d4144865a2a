/*
 * Carries a list of integer user IDs for a contact codes request.
 */
package com.telvero.android.domain.invite.model

data class ContactCodesRequest(
    val userIDs: List<Int>,
)
