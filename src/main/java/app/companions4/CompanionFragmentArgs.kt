/*
 * Wraps the single required CompanionArgs value for the companion screen and converts it to and
 * from a Bundle under the key "data". toBundle chooses Parcelable or Serializable storage from the
 * declared type, and fromBundle reads the value back. fromBundle throws IllegalArgumentException
 * for a missing key or a null value, so a returned instance always holds non-null data.
 */
package app.companions4

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.navigation.CompanionArgs
import java.io.Serializable

data class CompanionFragmentArgs(val data: CompanionArgs) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CompanionArgs::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CompanionArgs::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(CompanionArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompanionFragmentArgs {
            // The class loader is set first so that the Bundle can rebuild the app's CompanionArgs
            // class when get is called.
            bundle.setClassLoader(CompanionFragmentArgs::class.java.classLoader)
            val __args : CompanionArgs?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(CompanionArgs::class.java)) {
                    // Both branches read the same way, because bundle.get returns whichever form
                    // was stored, so one cast covers Parcelable and Serializable alike.
                    __args = bundle.get("data") as CompanionArgs?
                } else if (java.io.Serializable::class.java.isAssignableFrom(CompanionArgs::class.java)) {
                    __args = bundle.get("data") as CompanionArgs?
                } else {
                    throw UnsupportedOperationException(CompanionArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__args == null) throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return CompanionFragmentArgs(__args)
        }
    }
}
