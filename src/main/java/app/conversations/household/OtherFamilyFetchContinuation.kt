/*
 * Fetches other families on the IO dispatcher without progress, then resumes on the caller's
 * context to set LiveData. That means it should be called from the main thread. Success publishes
 * the value, and any other Resource becomes an error message from AppUtils.
 */
package app.conversations.household

import app.family.ui.FamilyFetchState
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public suspend fun OtherFamilyViewModel.fetchFamily() {
    val otherFamilies = withContext(Dispatchers.IO) {
        otherFamilyRepository.fetchFamily(showProgress = false)
    }

    _uiState.value = when (otherFamilies) {
        is Resource.Success -> FamilyFetchState.FamilyFetched(otherFamilies.value)
        else -> FamilyFetchState.Error(AppUtils.getErrorMessage(otherFamilies))
    }
}
