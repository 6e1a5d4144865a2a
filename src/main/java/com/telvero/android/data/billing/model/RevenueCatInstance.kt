/*
 * Holds an optional RevenueCat Purchases instance, which may be null.
 */
package com.telvero.android.data.billing.model

import com.revenuecat.purchases.Purchases

data class RevenueCatInstance(val instance: Purchases?)
