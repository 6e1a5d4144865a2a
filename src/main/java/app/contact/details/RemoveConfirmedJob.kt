package app.contact.details

import androidx.emoji2.text.i_2
import app.messaging3.DeleteContactCoroutine
import app.events.LiveEvents
import com.telvero.android.domain.Resource
import app.util3.j0_2

class RemoveConfirmedJob(
    private val state: RemovalTarget,
    private val viewModel: ContactDetailsViewModel
) {
    suspend fun run() {
        val contactId = state.contactId
        // A whole-contact removal passes null. Removing the current user's own connection also
        // passes null, so removedUserId falls back to currentUserId.
        val connectionUserId = when (state) {
            is RemovalTarget.ContactRemovalTarget -> null
            is RemovalTarget.ConnectionRemovalTarget -> state.connectionUserId.takeIf { it != viewModel.currentUserId }
        }

        when (i_2.L(j0_2.b, DeleteContactCoroutine(viewModel.contactDetailsUseCase, contactId, connectionUserId))) {
            is Resource.Success -> {
                val removedUserId = connectionUserId ?: viewModel.currentUserId
                val contacts = i_2.L(
                    j0_2.a,
                    RemoveConnectionJob(viewModel.connectionsUseCase, removedUserId)
                )
                // An empty result shows a toast and skips both the list update and the pop.
                if (contacts.isEmpty()) {
                    LiveEvents.trigger(viewModel.toastEvent)
                } else {
                    // Items are updated before the pop event, which carries the original removal
                    // target.
                    contacts.let { viewModel.connectionItems.k(it) }
                    LiveEvents.post(viewModel.popEvent, state)
                }
            }
            else -> {
                LiveEvents.trigger(viewModel.toastEvent)
            }
        }
    }
}
