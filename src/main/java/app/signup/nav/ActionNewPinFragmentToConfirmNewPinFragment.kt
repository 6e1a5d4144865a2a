/*
 * Navigation directions from the new-PIN screen to the confirm screen; each read of arguments
 * builds a fresh Bundle with targetName, possibly null, under the key fromBundle reads.
 */
package app.signup.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvero.android.R

data class ActionNewPinFragmentToConfirmNewPinFragment(
    val targetName: String?
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("targetName", this.targetName)
            return result
        }
    override val actionId: Int
        get() = R.id.action_newPinFragment_to_confirmNewPinFragment
}
