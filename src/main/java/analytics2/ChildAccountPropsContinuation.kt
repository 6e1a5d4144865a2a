/*
 * Builds analytics user properties of type "child" from a fetched child account and its
 * subscription status, or logs an error and returns null when either fetch did not succeed.
 */
package analytics2

import android.util.Log
import app.analytics2.AnalyticsUserProperties
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.ChildAccount
import com.telvero.android.domain.wallet.model.UserSubscriptionInfo
import java.util.Calendar

internal suspend fun SendAnalyticsUserProperties.ChildAccountPropsContinuation(childResource: Resource<ChildAccount>, subscriptionResource: Resource<UserSubscriptionInfo>): AnalyticsUserProperties? {
    var userProperties: AnalyticsUserProperties? = null
    if (childResource is Resource.Success && subscriptionResource is Resource.Success) {
        val userId = childResource.value.id
        // The createdAt text fills the date slot of the properties, or an empty string when it is
        // absent.
        val childDob = childResource.value.createdAt.orEmpty()
        val year = childResource.value.birthYear
        val month = childResource.value.birthMonth
        val day = childResource.value.birthDay

        val today = Calendar.getInstance()
        val dob = Calendar.getInstance()
        // A missing birth day falls back to the first of the month.
        dob.set(year, month, day ?: 1)

        // Age is the year difference, less one when today's day of year comes before the
        // birthday's; born on day 222 of 2015 and checked on day 61 of 2024 gives 9 - 1 = 8.
        var age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--
        }
        val childAge: Int? = age
        val subscriptionStatus = subscriptionResource.value.subscriptionStatus
        userProperties = AnalyticsUserProperties(userId, childDob, "child", childAge, subscriptionStatus)
    } else {
        Log.e("User Properties Analytics Error", "Error fetching account: CHILD")
    }
    return userProperties
}
