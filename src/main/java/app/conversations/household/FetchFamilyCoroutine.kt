/*
 * Loads the household items on the IO dispatcher without a forced refresh, then sets the view
 * model's UI state. Success gives FamilyFetched with the loaded value, and any other resource
 * gives Error with a message.
 */
package app.conversations.household

import app.family.ui.FamilyFetchState
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchFamilyCoroutine(private val viewModel: HouseholdViewModel) {
    suspend operator fun invoke() {
        // The state is written after withContext returns, so the assignment happens on the
        // caller's dispatcher, not on IO.
        viewModel._uiState.value = when (val resource = withContext(Dispatchers.IO) {
            HouseholdItemsLoader(viewModel.householdRepository, false).load()
        }) {
            is Resource.Success -> {
                FamilyFetchState.FamilyFetched(resource.value)
            }
            else -> {
                FamilyFetchState.Error(AppUtils.getErrorMessage(resource))
            }
        }
    }
}
