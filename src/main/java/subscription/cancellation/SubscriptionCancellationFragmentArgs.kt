/*
 * Typed navigation arguments for the cancellation screen, holding one required subscription
 * duration. fromBundle validates the bundle and throws rather than returning partial arguments,
 * and equality and hashing depend on that single value.
 */
package subscription.cancellation

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.telvero.android.domain.wallet.model.SubscriptionDuration

import java.io.Serializable

class SubscriptionCancellationFragmentArgs(
    val subscriptionDuration: SubscriptionDuration,
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionCancellationFragmentArgs) return false
        if (subscriptionDuration != other.subscriptionDuration) return false
        return true
    }

    override fun hashCode(): Int {
        var result = subscriptionDuration.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubscriptionCancellationFragmentArgs(subscriptionDuration=$subscriptionDuration)"
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SubscriptionCancellationFragmentArgs {
            // The class loader is set before reading so parcelable or serializable values can be
            // unpacked with this app's classes.
            bundle.classLoader = SubscriptionCancellationFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("subscriptionDuration")) {
                throw IllegalArgumentException("Required argument \"subscriptionDuration\" is missing and does not have an android:defaultValue")
            }
            // This checks the declared type at runtime; an enum qualifies through Serializable, so
            // it passes.
            if (!Parcelable::class.java.isAssignableFrom(SubscriptionDuration::class.java) &&
                !Serializable::class.java.isAssignableFrom(SubscriptionDuration::class.java)
            ) {
                throw UnsupportedOperationException(SubscriptionDuration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key present with a null value casts to null here and is rejected below, so the
            // constructor never receives null.
            val subscriptionDuration = bundle.get("subscriptionDuration") as SubscriptionDuration?
            if (subscriptionDuration == null) {
                throw IllegalArgumentException("Argument \"subscriptionDuration\" is marked as non-null but was passed a null value.")
            }
            return SubscriptionCancellationFragmentArgs(subscriptionDuration)
        }
    }
}
