/*
 * Runs acceptConsent for consentId on the IO dispatcher and, only when the result is not a
 * Resource.Success, posts it to resourceState.
 */
package app.signup

import domain.auth.interactor.AcceptConsentCoroutine
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SignupChildViewModel.AgreeToConsent(consentId: String) {
    val response = withContext(Dispatchers.IO) {
        AcceptConsentCoroutine(consentId, codeRepository).acceptConsent()
    }
    if (response !is Resource.Success) {
        resourceState.value = response
    }
}
