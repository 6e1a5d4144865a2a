package domain.auth.interactor

import com.telvero.android.domain.Resource

class VerifyKidCanMakeVideoCallContinuation(
    private val interactor: GetCurrentAccountInteractor
) {
    suspend fun invoke(): Boolean {
        // Passes true for refresh. Only a Resource.Success with the flag set allows the call.
        val accountResource = interactor.executeWithoutException(true)
        return accountResource is Resource.Success && accountResource.value.canKidMakeVideoCall
    }
}
