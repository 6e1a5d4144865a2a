/*
 * Holds state for the PIN-reset code screen. onNextClicked waits one second in _delayNextClicked,
 * then _nextClicked verifies the code and drives loading, errorEvent and successEvent.
 */
package app.signup.nav

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.telvero.android.domain.Resource
import com.telvero.android.domain.interactor.VerifyCode
import app.ui.SingleLiveEvent

class ResetPinCodeViewModel(
    val verifyCode: VerifyCode
) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val errorEvent = SingleLiveEvent<Resource<*>>()
    /**
     * Carries the verified code itself when verification succeeds.
     */
    val successEvent = SingleLiveEvent<String>()

    /** Verifies the emailed [code] for [email]. */
    fun onNextClicked(email: String?, code: String) {
        viewModelScope.launch { _delayNextClicked(this@ResetPinCodeViewModel, email, code) }
    }
}
