/*
 * Wraps a list of subscription plans as a single response.
 */
package com.telvero.android.domain.wallet.model

data class SubscriptionPlansResponse(val subscriptionPlans: List<SubscriptionPlan>)
