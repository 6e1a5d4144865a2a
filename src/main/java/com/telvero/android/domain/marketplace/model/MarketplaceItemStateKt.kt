/*
 * Names the generated JVM class, so Java callers reach isFree through MarketplaceItemStateKt.
 */
@file:JvmName("MarketplaceItemStateKt")

package com.telvero.android.domain.marketplace.model

/**
 * True only for FREE and ADDED; PAID, PURCHASED and UNKNOWN give false.
 */
val MarketplaceItemState.isFree: Boolean get() = this == MarketplaceItemState.FREE || this == MarketplaceItemState.ADDED
