/*
 * Redeems a verification code through the repository after basic checks.
 */
package domain.auth.interactor

import com.telvero.android.domain.Resource

class AcceptConsentCoroutine(
    private val code: String,
    private val deps: AcceptConsent
) {

    suspend fun acceptConsent(): Resource<*> {
        // A blank code returns a 400 ApiError without calling the repository.
        if (code.isBlank()) {
            return Resource.ApiError<Unit>(400, "verification code is missing")
        }
        val parts = code.split('/')
        if (parts.isEmpty()) {
            return Resource.ApiError<Unit>(400, "verification code is missing")
        }
        // Only the text before the first '/' is sent: "abc/def" redeems "abc".
        val verificationCode = parts.first()
        return deps.api.redeemMagicLink(verificationCode)
    }
}
