/*
 * Reads the contact details screen's required contactId out of its argument Bundle.
 */
package app.contact.details

import android.os.Bundle
import androidx.navigation.NavArgs

data class ContactDetailsFragmentArgs(
    val contactId: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactDetailsFragmentArgs {
            bundle.setClassLoader(ContactDetailsFragmentArgs::class.java.classLoader)
            val __contactId : Int
            // containsKey is checked first because getInt returns 0 for a missing key, which would
            // pass silently as a contact id. A missing key throws IllegalArgumentException
            // instead.
            if (bundle.containsKey("contactId")) {
                __contactId = bundle.getInt("contactId")
            } else {
                throw IllegalArgumentException("Required argument \"contactId\" is missing and does not have an android:defaultValue")
            }
            return ContactDetailsFragmentArgs(__contactId)
        }
    }
}
