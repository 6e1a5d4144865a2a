/*
 * Hosts the subscription status screen using only its layout resource.
 */
package com.telvero.android.wallet.subscription.status

import androidx.appcompat.app.AppCompatActivity
import com.telvero.android.R

class SubscriptionStatusActivity : AppCompatActivity(R.layout.activity_subscription_status)
