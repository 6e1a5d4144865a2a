package domain.auth.interactor

import com.telvero.android.domain.Resource

class VerifyKidCanMakeVideoCallContinuation(
    private val interactor: GetCurrentAccountInteractor
) {
    suspend fun invoke(): Boolean {
        // Passes true for refresh. Only a Resource.Success allows the call: an adult, or a kid with the flag set.
        val accountResource = interactor.executeWithoutException(true)
        return accountResource is Resource.Success && (!accountResource.value.isKid || accountResource.value.canKidMakeVideoCall)
    }
}
