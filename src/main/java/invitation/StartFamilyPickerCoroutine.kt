/*
 * Stores the channel on the view model before loading the family items, so inviteChannel is set
 * even when loading fails, and returns the load's resource.
 */
package invitation

import com.telvero.android.conversations.invitation.InviteChannel
import com.telvero.android.domain.Resource

internal class StartFamilyPickerCoroutine(
    private val viewModel: FamilyMemberPickerViewModel,
    private val channel: InviteChannel,
) : suspend () -> Resource<*> {

    override suspend fun invoke(): Resource<*> {
        viewModel.inviteChannel = channel
        return viewModel.loadFamilyItems()
    }
}
