package app.contact.details

import androidx.emoji2.text.i_2
import app.messaging3.ContactLookupTask
import app.events.LiveEvents
import invite.interactor.CreateContactInvitationExecute
import com.telvero.android.domain.Resource
import app.util3.j0_2

class RequestToConnectJob(
    private val viewModel: ContactDetailsViewModel,
    private val contactId: Int
) {
    suspend fun run() {
        // Connection items are updated before the lookup, so they change even if the invitation
        // later fails.
        viewModel.connectionItems.k(i_2.L(j0_2.a, RequestConnectionJob(viewModel.connectionsUseCase, contactId)))

        when (val resource = i_2.L(j0_2.b, ContactLookupTask(viewModel.contactLookupUseCase, viewModel.contactId, null))) {
            is Resource.Success -> {
                 // An invitation needs the contact code. A contact without one gets only a toast.
                 resource.value.contactCode?.let {
                    i_2.L(
                        j0_2.b,
                        CreateContactInvitationExecute(
                            viewModel.analytics,
                            listOf(contactId),
                            it
                        )
                    ).also { insertionResult ->
                        when (insertionResult) {
                            is Resource.Success -> {
                                LiveEvents.trigger(viewModel.requestSentEvent)
                            }

                            else -> {
                                // A failed invitation is passed to resourceEvents, the same way as
                                // a failed lookup below.
                                viewModel.resourceEvents.k(insertionResult)
                            }
                        }
                    }
                } ?: LiveEvents.trigger(viewModel.toastEvent)
            }
            else -> {
                viewModel.resourceEvents.k(resource)
            }
        }
    }
}
