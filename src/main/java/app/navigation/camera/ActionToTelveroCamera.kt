/*
 * Describes a navigation action that carries one boolean flag as an argument. Equality and hashing
 * depend only on that flag, so two instances with the same value are interchangeable.
 */
package app.navigation.camera

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvero.android.R

class ActionToTelveroCamera(
    val showAppUpdateAlert: Boolean = false
) : NavDirections {
    override val actionId: Int = R.id.action_processor_to_telveroCamera

    override val arguments: Bundle
        get() {
            // A new Bundle is built on every read, so edits made to a returned bundle are not
            // kept.
            val bundle = Bundle()
            bundle.putBoolean("showAppUpdateAlert", showAppUpdateAlert)
            return bundle
        }

    override fun toString(): String =
        "ActionProcessorToTelveroCamera(showAppUpdateAlert=" +
        showAppUpdateAlert +
        ")"


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionToTelveroCamera) return false
        val that = other as ActionToTelveroCamera
        return showAppUpdateAlert == that.showAppUpdateAlert
    }

    /**
     * A true flag hashes to 1 and a false flag to 0, which matches equals.
     */
    override fun hashCode(): Int  =
        if (showAppUpdateAlert) 1 else 0
}
