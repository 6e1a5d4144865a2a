/*
 * Reads the QR code screen's navigation arguments from a Bundle into an immutable data class.
 * fromBundle requires magicCode and throws IllegalArgumentException when it is missing or null.
 * When their keys are absent, isHouseHoldCode falls back to false and firstName falls back to
 * null, matching the constructor defaults.
 */
package app.fields

import android.os.Bundle
import androidx.navigation.NavArgs

data class QRCodeFragmentArgs(
    val magicCode: String,
    val isHouseHoldCode: Boolean = false,
    val firstName: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QRCodeFragmentArgs {
            bundle.setClassLoader(QRCodeFragmentArgs::class.java.classLoader)
            val __isHouseHoldCode : Boolean
            if (bundle.containsKey("isHouseHoldCode")) {
                __isHouseHoldCode = bundle.getBoolean("isHouseHoldCode")
            } else {
                __isHouseHoldCode = false
            }
            val __magicCode : String?
            if (bundle.containsKey("magicCode")) {
                __magicCode = bundle.getString("magicCode")
                // A key that is present but holds null is rejected, just like a missing key, so
                // magicCode is never null.
                if (__magicCode == null) {
                    throw IllegalArgumentException("Argument \"magicCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"magicCode\" is missing and does not have an android:defaultValue")
            }
            val __firstName : String?
            if (bundle.containsKey("firstName")) {
                // Unlike magicCode, a present firstName key holding null is passed through as
                // null.
                __firstName = bundle.getString("firstName")
            } else {
                __firstName = null
            }
            return QRCodeFragmentArgs(__magicCode, __isHouseHoldCode, __firstName)
        }
    }
}
