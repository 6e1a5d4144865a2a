/*
 * Pairs an id string with a type string; equality compares both fields.
 */
package com.telvero.android.domain.marketplace.model

data class ItemToPurchase(
    val id: String,
    val type: String
)
