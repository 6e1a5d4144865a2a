/*
 * Function object that pops the given fragment off its navigation back stack whenever it is
 * invoked with Unit.
 */
package app.groupchat

import com.telvero.android.conversations.chat.detail.UpdateGroupNameFragment
import androidx.navigation.fragment.findNavController

class DismissAction(
    private val fragment: UpdateGroupNameFragment
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        fragment.findNavController().popBackStack()
    }
}
