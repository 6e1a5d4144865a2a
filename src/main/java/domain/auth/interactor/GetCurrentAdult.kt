/*
 * Runs the repository's adult-account lookup on the IO dispatcher and returns its Resource
 * unchanged.
 */
package domain.auth.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.AdultAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth2.AuthRepository

/**
 * Returns the current adult account.
 */
class GetCurrentAdult(val authRepository: AuthRepository) {
    /**
     * The false argument is passed straight through to the repository.
     */
    suspend fun execute(): Resource<AdultAccount> = withContext(Dispatchers.IO) { authRepository.getAdultAccount(false) }
}
