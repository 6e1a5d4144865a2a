/*
 * Sends a connection request for a contact. It first refreshes the connection items, then looks up
 * the contact on the IO dispatcher. When the lookup yields a contact code, it creates an
 * invitation with that code. A successful invitation fires requestSentEvent; failures go to
 * resourceEvents, and a missing code triggers a toast.
 */
package app.contact.details

import app.messaging3.ContactLookupTask
import app.ui.LiveEventUtils
import invite.interactor.CreateContactInvitationExecute
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestToConnectJob(
    private val viewModel: ContactDetailsViewModel,
    private val contactId: Int
) {
    suspend fun run() {
        // The connection items update before the lookup runs, so the list changes even when the
        // later steps fail.
        viewModel.connectionItems.value = withContext(Dispatchers.Default) { RequestConnectionJob(viewModel.connectionsUseCase, contactId)(this) }

        // The lookup uses viewModel.contactId, which StartJob sets, while the invitation uses this
        // job's contactId.
        when (val resource = withContext(Dispatchers.IO) { ContactLookupTask(viewModel.contactLookupUseCase, viewModel.contactId, null)() }) {
            is Resource.Success -> {
                 resource.value.contactCode?.let {
                    withContext(
                        Dispatchers.IO
                    ) { CreateContactInvitationExecute(
                            viewModel.analytics,
                            listOf(contactId),
                            it
                        )() }.also { insertionResult ->
                        when (insertionResult) {
                            is Resource.Success -> {
                                LiveEventUtils.trigger(viewModel.requestSentEvent)
                            }

                            else -> {
                                // The failed invitation resource is handed to resourceEvents
                                // unchanged, for observers to react to.
                                viewModel.resourceEvents.value = insertionResult
                            }
                        }
                    }
                } ?: LiveEventUtils.trigger(viewModel.toastEvent)
            }
            else -> {
                viewModel.resourceEvents.value = resource
            }
        }
    }
}
