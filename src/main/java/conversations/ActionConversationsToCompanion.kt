/*
 * Builds the navigation from the conversations screen to the companion screen. Each read of
 * arguments creates a new Bundle holding the CompanionArgs under the key "data".
 */
package conversations

import android.os.Bundle
import android.os.Parcelable
import com.telvero.android.R
import com.telvero.android.navigation.CompanionArgs
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionConversationsToCompanion(
    val companionArgs: CompanionArgs
) : NavDirections {
    override val actionId: Int = R.id.action_conversations_to_companion

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() = Bundle().apply {
            // The check runs on the declared class, not the instance. Parcelable is tried before
            // Serializable, and a class that is neither throws on every read of arguments.
            if (Parcelable::class.java.isAssignableFrom(CompanionArgs::class.java)) {
                putParcelable("data", this@ActionConversationsToCompanion.companionArgs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CompanionArgs::class.java)) {
                putSerializable("data", this@ActionConversationsToCompanion.companionArgs as Serializable)
            } else {
                throw UnsupportedOperationException(CompanionArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun toString(): String = "ActionConversationsToCompanion(data=$companionArgs)"
}
