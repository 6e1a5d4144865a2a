/*
 * Holds LiveData state and one-shot events for the PIN recovery screen; each reset tap launches a
 * coroutine that passes this view model and the email to _sendClicked.
 */
package app.signup.nav

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui.SingleLiveEvent
import com.telvero.android.domain.interactor.SendMagicLink

class MagicLinkViewModel(
    val sendMagicLink: SendMagicLink
) : ViewModel() {

    val pinUpdateSuccess = MutableLiveData<Boolean>()
    val navigateNextEvent = SingleLiveEvent<Unit>()
    val showErrorEvent = SingleLiveEvent<Unit>()

    /** Sends a PIN recovery magic link to [email]. */
    fun onResetPinTap(email: String?) {
        // The coroutine runs in viewModelScope, so it is cancelled once the view model is cleared.
        viewModelScope.launch { _sendClicked(this@MagicLinkViewModel, email) }
    }
}
