/*
 * Holds the email step's verifier, analytics and one-shot events; the verifyEmail extension sets
 * isLoading around a check, verifyEmailResult on failure and emailVerified on success.
 */
package app.dravetro

import analytics2.RegistrationAnalyticsInteractor
import androidx.lifecycle.ViewModel
import app.signup3.VerifyEmail
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource

class EmailFragmentViewModel(
    val verifyEmail: VerifyEmail,
    val analyticsInteractor: RegistrationAnalyticsInteractor
) : ViewModel() {
    val isLoading = SingleLiveEvent<Boolean>()
    val verifyEmailResult = SingleLiveEvent<Resource<*>>()
    val emailVerified = SingleLiveEvent<Unit>()
}
