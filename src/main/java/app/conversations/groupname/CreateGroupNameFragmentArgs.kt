/*
 * Rebuilds CreateGroupNameFragmentArgs from a navigation Bundle. It requires a non-null GroupArgs
 * under the "conversation" key and throws rather than returning partial arguments.
 */
package app.conversations.groupname

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.conversations.creategroup.GroupArgs
import java.io.Serializable

/**
 * Class for getting type-safe access to arguments passed to [CreateGroupNameFragment].
 */
data class CreateGroupNameFragmentArgs(
    /** Information about a conversation. */
    val conversation: GroupArgs,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateGroupNameFragmentArgs {
            // The class loader is set first so the stored GroupArgs can be read back with this
            // app's classes.
            bundle.classLoader = CreateGroupNameFragmentArgs::class.java.classLoader
            val __conversation : GroupArgs?
            if (bundle.containsKey("conversation")) {
                // This reflective check passes when GroupArgs is Parcelable or Serializable;
                // otherwise reading fails even though the key exists.
                if (Parcelable::class.java.isAssignableFrom(GroupArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(GroupArgs::class.java)) {
                    __conversation = bundle.get("conversation") as GroupArgs?
                } else {
                    throw UnsupportedOperationException(GroupArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing one, only
                // with a different message.
                if (__conversation == null) {
                    throw IllegalArgumentException("Argument \"conversation\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"conversation\" is missing and does not have an android:defaultValue")
            }
            return CreateGroupNameFragmentArgs(__conversation)
        }
    }
}
