/*
 * Navigation action to the cancellation destination that carries the chosen subscription duration
 * in its arguments under the key "subscriptionDuration".
 */
package app.subscription

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.domain.wallet.model.SubscriptionDuration
import java.io.Serializable

data class ActionStatusToCancellation(val subscriptionDuration: SubscriptionDuration) : NavDirections {
    override val actionId: Int = R.id.action_status_to_cancellation

    /**
     * A new Bundle is built each time the arguments are read.
     */
    override val arguments: Bundle
        get() {
            val args: Bundle = Bundle()
            // The check is made on the class, not the value, so the same branch runs for every
            // duration, and Parcelable takes priority if both interfaces are implemented.
            if (Parcelable::class.java.isAssignableFrom(SubscriptionDuration::class.java)) {
                args.putParcelable("subscriptionDuration", subscriptionDuration as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SubscriptionDuration::class.java)) {
                args.putSerializable("subscriptionDuration", subscriptionDuration as Serializable)
            } else {
                // Reached only when SubscriptionDuration implements neither interface, and then
                // every read of the arguments throws.
                throw UnsupportedOperationException(SubscriptionDuration::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return args
        }
}
