package app.subscription.cancel

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.telvero.android.domain.wallet.model.SubscriptionPlatform

/**
 * Opens the store's subscription settings, where a club membership bought on this platform is
 * cancelled; only Google Play ([SubscriptionPlatform.ANDROID]) is managed from this device.
 */
fun SubscriptionPlatform.startSubscriptionManagement(context: Context) {
    if (this != SubscriptionPlatform.ANDROID) return
    val uri = Uri.parse("https://play.google.com/store/account/subscriptions?package=${context.packageName}")
    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
