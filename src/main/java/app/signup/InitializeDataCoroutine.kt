/*
 * Fetches the account once; only a success sets firstName and accountLoaded, so a failure lets
 * later calls retry.
 */
package app.signup

import com.telvero.android.domain.Resource

internal suspend fun SignupChildViewModel.InitializeData() {
    if (!accountLoaded) {
        val resource = accountRepository.executeWithoutException(false)
        if (resource is Resource.Success) {
            firstName = resource.value.firstName
            accountLoaded = true
        }
    }
}
