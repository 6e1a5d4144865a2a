/*
 * Lists the five item states; the isFree extension treats FREE and ADDED alike.
 */
package com.telvero.android.domain.marketplace.model

enum class MarketplaceItemState {
    FREE, PAID, ADDED, PURCHASED, UNKNOWN
}
