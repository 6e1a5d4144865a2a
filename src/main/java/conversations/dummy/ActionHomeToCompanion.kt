/*
 * Describes one navigation step to the companion destination as a NavDirections value that carries
 * a CompanionArgs payload. Navigation reads actionId and arguments; arguments builds a new Bundle
 * on every read, and equality and hashing depend only on args, so two instances with equal args
 * are interchangeable.
 */
package conversations.dummy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.navigation.CompanionArgs
import java.io.Serializable

class ActionHomeToCompanion(
    val args: CompanionArgs,
) : NavDirections {
    override val actionId: Int = R.id.action_home_to_companion

    override val arguments: Bundle get() = Bundle().apply {
        // Store the args under "data" with whichever serialization the type supports
        if (Parcelable::class.java.isAssignableFrom(CompanionArgs::class.java)) {
            putParcelable("data", args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CompanionArgs::class.java)) {
            putSerializable("data", args as Serializable)
        } else {
            throw UnsupportedOperationException(
                CompanionArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ActionHomeToCompanion) return false

        if (args != other.args) return false

        return true
    }

    override fun hashCode(): Int {
        return args.hashCode()
    }

    override fun toString(): String {
        return "ActionHomeToCompanion(data=$args)"
    }
}
