/*
 * Removes a whole contact or one of its connections, then rebuilds the connection list. The delete
 * runs on the IO dispatcher and the list rebuild on Default. Success with a non-empty list posts
 * the pop event, and any other outcome triggers a toast.
 */
package app.contact.details

import app.messaging3.DeleteContactCoroutine
import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveConfirmedJob(
    private val state: RemovalTarget,
    private val viewModel: ContactDetailsViewModel
) {
    suspend fun run() {
        val contactId = state.id
        // Null is passed both for a whole-contact target and when the connection being removed
        // belongs to the current user.
        val connectionUserId = when (state) {
            is RemovalTarget.ContactRemovalTarget -> null
            is RemovalTarget.ConnectionRemovalTarget -> state.connectionUserId.takeIf { it != viewModel.currentUserId }
        }

        when (withContext(Dispatchers.IO) { DeleteContactCoroutine(viewModel.contactDetailsUseCase, contactId, connectionUserId).execute() }) {
            is Resource.Success -> {
                // With no connection user ID, the current user is the one treated as removed.
                val removedUserId = connectionUserId ?: viewModel.currentUserId
                val contacts = withContext(
                    Dispatchers.Default
                ) { RemoveConnectionJob(viewModel.connectionsUseCase, removedUserId)(this) }
                // An empty rebuilt list triggers a toast and skips the pop event, so the screen
                // stays open.
                if (contacts.isEmpty()) {
                    LiveEventUtils.trigger(viewModel.toastEvent)
                } else {
                    contacts.let { viewModel.connectionItems.value = it }
                    LiveEventUtils.post(viewModel.popEvent, state)
                }
            }
            else -> {
                LiveEventUtils.trigger(viewModel.toastEvent)
            }
        }
    }
}
