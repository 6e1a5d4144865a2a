/*
 * Loads the current account with a refresh flag fixed at construction, and reports whether it may
 * follow a path.
 */
package domain.auth.interactor

import com.telvero.android.domain.Resource

class VerifyKidCanFollowPathContinuation(
    private val interactor: GetCurrentAccountInteractor,
    private val forceRefresh: Boolean
) {
    suspend fun invoke(): Boolean {
        val userAccountResource = interactor.executeWithoutException(forceRefresh)
        // Any non-Success result yields false.
        return userAccountResource is Resource.Success && userAccountResource.value.canKidFollowPath
    }
}
