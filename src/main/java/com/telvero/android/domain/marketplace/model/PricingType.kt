/*
 * Lists the two types that Pricing.type derives from the pricing type string.
 */
package com.telvero.android.domain.marketplace.model

enum class PricingType { FREE, PAID }
