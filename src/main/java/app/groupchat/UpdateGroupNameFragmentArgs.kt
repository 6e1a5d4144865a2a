/*
 * Typed navigation arguments for the rename screen. fromBundle reads them from a Bundle, requires
 * both keys, and throws IllegalArgumentException when a key is absent or the name is null.
 */
package app.groupchat

import android.os.Bundle
import navargs.NavArgs

data class UpdateGroupNameFragmentArgs(
    val chatId: Int,
    val diplayGroupName: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpdateGroupNameFragmentArgs {
            val __chatId : Int
            // The class loader is set on the passed bundle before any lookup; apply changes that
            // same bundle and returns it.
            if (bundle.apply { classLoader = UpdateGroupNameFragmentArgs::class.java.classLoader }.containsKey("chatId")) {
                __chatId = bundle.getInt("chatId")
            } else {
                throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
            }
            val __diplayGroupName : String?
            if (bundle.containsKey("diplayGroupName")) {
                __diplayGroupName = bundle.getString("diplayGroupName")
                // getString returns null both for a stored null and for a value of another type
                // under the key, and this check rejects both cases.
                if (__diplayGroupName == null) {
                    throw IllegalArgumentException("Argument \"diplayGroupName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"diplayGroupName\" is missing and does not have an android:defaultValue")
            }
            return UpdateGroupNameFragmentArgs(__chatId, __diplayGroupName)
        }
    }
}
