/*
 * Holds the code-confirmation screen's verifier, analytics and one-shot events; the verifyCode
 * extension fills isLoading, verifyResult and verificationDone while checking a code.
 */
package app.dravetro

import analytics2.RegistrationAnalyticsInteractor
import androidx.lifecycle.ViewModel
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource
import com.telvero.android.domain.interactor.VerifyCode

class CodeFragmentViewModel(
    val verifyCode: VerifyCode,
    val analyticsInteractor: RegistrationAnalyticsInteractor
) : ViewModel() {
    val isLoading = SingleLiveEvent<Boolean>()
    val verifyResult = SingleLiveEvent<Resource<*>>()
    val verificationDone = SingleLiveEvent<Unit>()
}
