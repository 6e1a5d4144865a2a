/*
 * Holds the two integer arguments for the group chat detail screen. fromBundle rebuilds them from
 * a Bundle and throws as soon as either one is absent.
 */
package app.groupchat

import android.os.Bundle
import androidx.navigation.NavArgs

data class GroupChatDetailFragmentArgs (
    val chatId: Int,
    val currentUserId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupChatDetailFragmentArgs {
            // Sets the class loader before anything is read, so that unparcelling resolves classes
            // through this app's loader.
            bundle.setClassLoader(GroupChatDetailFragmentArgs::class.java.classLoader)

            var chatId: Int
            var currentUserId: Int

            // from bundle get chatId
            if (bundle.containsKey("chatId")) {
                chatId = bundle.getInt("chatId")
            } else {
                throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
            }
            // from bundle get currentUserId
            if (bundle.containsKey("currentUserId")) {
                currentUserId = bundle.getInt("currentUserId")
            } else {
                throw IllegalArgumentException("Required argument \"currentUserId\" is missing and does not have an android:defaultValue")
            }
            // return model
            return GroupChatDetailFragmentArgs(chatId, currentUserId)
        }
    }
}
