/*
 * Hosts the subscription screens by inflating activity_subscription, passed as the constructor's
 * layout id, and adds no behaviour of its own.
 */
package com.telvero.android.wallet.subscription

import androidx.appcompat.app.AppCompatActivity
import com.telvero.android.R

class SubscriptionActivity : AppCompatActivity(R.layout.activity_subscription)
