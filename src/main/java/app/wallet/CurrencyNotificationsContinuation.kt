/*
 * Merges two notification results into one: received items, then notifications, when both succeed;
 * otherwise whichever one succeeded.
 */
package app.wallet

import com.telvero.android.domain.Resource

class CurrencyNotificationsContinuation(private val deps: CurrencyNotificationsDependencies) {
    operator fun <T> invoke(
        notificationsResource: Resource<List<T>>,
        receivedResource: Resource<List<T>>
    ): Resource<List<T>> {
        return if (notificationsResource is Resource.Success && receivedResource is Resource.Success) {
            // For received [a] and notifications [b, c], the result is [a, b, c].
            val combined = receivedResource.value + notificationsResource.value
            Resource.Success(combined)
        } else if (notificationsResource is Resource.Success) {
            notificationsResource
        } else if (receivedResource is Resource.Success) {
            receivedResource
        } else {
            // When both fail, the notifications failure is passed on.
            notificationsResource
        }
    }
}
