/*
 * Holds the dependencies and the LiveData outputs used to confirm a new email address. verifyCode
 * launches ConfirmUpdateEmailVerifyCode in viewModelScope, so the job is cancelled if this view
 * model is cleared. That worker reads the use cases from here and writes isLoading, errorResource
 * and successEvent.
 */
package app.email.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.messaging3.ConversationSubscriptions
import app.signup3.UpdateAdultAccount
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource
import com.telvero.android.domain.interactor.VerifyCode

class ConfirmUpdateEmailViewModel(
    val verifyCode: VerifyCode,
    val updateEmailUseCase: UpdateAdultAccount,
    val analyticsTracker: ConversationSubscriptions
) : ViewModel() {

    val isLoading = SingleLiveEvent<Boolean>()
    val errorResource = SingleLiveEvent<Resource<*>>()
    val successEvent = SingleLiveEvent<Unit>()

    /** Checks the emailed [code] for the new [email] and then changes the account's address. */
    fun verifyCode(email: String, code: String) {
        viewModelScope.launch { ConfirmUpdateEmailVerifyCode(this@ConfirmUpdateEmailViewModel, code, email).run() }
    }
}
