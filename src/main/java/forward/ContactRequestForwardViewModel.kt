/*
 * Routes an entered code to a destination by which marker the text contains and by the account
 * type of the stored auth token. The view observes the single-shot events below. Each call to
 * directUser emits one of them, in most cases only after the token lookup in viewModelScope
 * finishes.
 */
package forward

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.LiveEventUtils
import app.ui.SingleLiveEvent
import com.telvero.android.domain.auth.repository.model.AuthToken
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.launch

class ContactRequestForwardViewModel(
    val authRepository: GetAuthTokenInteractor
) : ViewModel() {

    val openContactEvent = SingleLiveEvent<Unit>()
    val navigateToContactEvent = SingleLiveEvent<String>()
    val navigateToFamilyEvent = SingleLiveEvent<String>()
    val invalidInputEvent = SingleLiveEvent<Unit>()
    val showErrorEvent = SingleLiveEvent<Unit>()
    val inviteErrorEvent = SingleLiveEvent<String>()

    /**
     * Null or blank input is rejected at once without reading the token. The early return also
     * lets input be treated as non-null below.
     */
    fun directUser(input: String?) {
        if (input.isNullOrBlank()) {
            LiveEventUtils.post(invalidInputEvent)
            return
        }

        when {
            // Markers are checked in this order and the first match wins, so text containing both
            // contacts/ and contact-requests is handled here. The code is everything after the
            // first contacts/, so contacts/AB12 yields AB12.
            input.contains(CONTACTS_CODE_TOKEN) -> {
                this.viewModelScope.launch {
                    val inviteCode = input.substringAfter(CONTACTS_CODE_TOKEN)

                    viewModelScope.launch {
                        val token = authRepository.getToken()
                        // A null token falls to else together with unlisted types and reports the
                        // invite code as an error.
                        when (token?.type) {
                            AuthToken.Type.ADULT -> {
                                navigateToContactEvent.setValue(inviteCode)
                            }
                            AuthToken.Type.FAMILY -> {
                                LiveEventUtils.post(showErrorEvent)
                            }
                            else -> LiveEventUtils.post(inviteErrorEvent, inviteCode)
                        }
                    }
                }
            }
            input.contains(CONTACT_REQUEST_CODE) -> {
                this.viewModelScope.launch {
                    val token = authRepository.getToken()
                    // In this branch a missing token counts as invalid input rather than as an
                    // invite error.
                    if (token == null) {
                        LiveEventUtils.post(invalidInputEvent)
                        return@launch
                    }

                    // Only adult accounts open the contact request; every other type gets the
                    // generic error.
                    when (token.type) {
                        AuthToken.Type.ADULT -> {
                            LiveEventUtils.post(openContactEvent)
                        }
                        else -> LiveEventUtils.post(showErrorEvent)
                    }
                }
            }
            input.contains(REGISTRATION_TOKEN) -> {
                this.viewModelScope.launch {
                    val inviteCode = input.split(*charArrayOf()).first()

                    val token = authRepository.getToken()
                    // Adult accounts go to the contact flow and child accounts to the family flow,
                    // both with the same code.
                    when (token?.type) {
                        AuthToken.Type.ADULT -> {
                            navigateToContactEvent.setValue(inviteCode)
                        }
                        AuthToken.Type.CHILD -> {
                            navigateToFamilyEvent.setValue(inviteCode)
                        }
                        AuthToken.Type.FAMILY -> {
                            LiveEventUtils.post(showErrorEvent)
                        }
                        else -> LiveEventUtils.post(inviteErrorEvent, inviteCode)
                    }
                }
            }
            else -> {
                LiveEventUtils.post(invalidInputEvent)
            }
        }
    }

    companion object {
        const val CONTACTS_CODE_TOKEN = "contacts/"
        const val CONTACT_REQUEST_CODE = "contact-requests"
        const val REGISTRATION_TOKEN = ""
    }
}
