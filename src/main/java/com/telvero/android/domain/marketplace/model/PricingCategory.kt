/*
 * Lists the two categories that Pricing.category maps pricing class strings onto.
 */
package com.telvero.android.domain.marketplace.model

enum class PricingCategory { ORIGINALS, PREMIUM }
