/*
 * Navigation arguments for the request-currency screen, holding an optional RequestCurrencyArgs
 * read from a Bundle under the key "args".
 */
package wallet.request

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.navigation.RequestCurrencyArgs
import java.io.Serializable

data class RequestCurrencyFragmentArgs(
    val args: RequestCurrencyArgs? = null
) : NavArgs {

    companion object {
        const val ARGS = "args"

        @JvmStatic
        fun fromBundle(bundle: Bundle): RequestCurrencyFragmentArgs {
            // The bundle's class loader is set to this class's loader so that a parcelled
            // RequestCurrencyArgs can be unmarshalled.
            bundle.classLoader = RequestCurrencyFragmentArgs::class.java.classLoader
            val __args = if (bundle.containsKey(ARGS)) {
                // The type check runs only when the key is present. A missing key gives args =
                // null without throwing.
                if (!Parcelable::class.java.isAssignableFrom(RequestCurrencyArgs::class.java) &&
                    !Serializable::class.java.isAssignableFrom(RequestCurrencyArgs::class.java)
                ) {
                    throw UnsupportedOperationException(
                        RequestCurrencyArgs::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null also gives null args. A value of any other
                // type makes the cast throw ClassCastException.
                bundle.get(ARGS) as RequestCurrencyArgs?
            } else null
            return RequestCurrencyFragmentArgs(__args)
        }
    }

}
