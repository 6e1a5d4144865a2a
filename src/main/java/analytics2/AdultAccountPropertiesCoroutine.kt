/*
 * Builds one AnalyticsUserProperties record for an adult user when both resources are successes,
 * and logs an error and returns null otherwise. The success values are cast to AdultAccount and
 * UserSubscriptionInfo, so a success holding another type throws ClassCastException instead of
 * returning null.
 */
package analytics2

import android.util.Log
import app.analytics2.AnalyticsUserProperties
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.AdultAccount
import com.telvero.android.domain.wallet.model.UserSubscriptionInfo

/**
 * Builds the adult account user properties from the account and subscription resources
 */
suspend fun adultAccountPropertiesResult(
    accountResource: Resource<*>,
    subscriptionResource: Resource<*>
): AnalyticsUserProperties? {
    // Adult Account
    val account = if (accountResource is Resource.Success<*> &&
        subscriptionResource is Resource.Success<*>
    ) {

        // A missing creation date becomes an empty string, and age is always null here.
        AnalyticsUserProperties(
            id = (accountResource.value as AdultAccount).id,
            creationDate = (accountResource.value as AdultAccount).createdAt ?: "",
            userType = "adult",
            age = null,
            subscriptionType = (subscriptionResource.value as UserSubscriptionInfo).subscriptionStatus
        )

    } else {
        Log.e("User Properties Analytics Error", "Error fetching account: ADULT")
        null
    }
    return account
}
