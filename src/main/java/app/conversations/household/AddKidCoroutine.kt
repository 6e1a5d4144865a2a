/*
 * Loads the current account without forcing a refresh and, on success, posts a StartAddKidFlow
 * navigation event built from the parent's name and email. Any other result sets an error state on
 * the view model instead.
 */
package app.conversations.household

import app.family.ui.FamilyFetchState
import app.family.ui.NavigationEvent
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import `in`.ParentData

class AddKidCoroutine(private val viewModel: HouseholdViewModel) {
    suspend operator fun invoke() {
        when (val resource = viewModel.familyRepository.getCurrentAccount(false)) {
            is Resource.Success -> {
                // A null email is passed on as an empty string, so ParentData always gets a
                // non-null value.
                viewModel._navigationEvents.value = NavigationEvent.StartAddKidFlow(
                    ParentData(
                        resource.value.firstName,
                        resource.value.lastName,
                        resource.value.email.orEmpty()
                    )
                )
            }
            else -> viewModel._uiState.value = FamilyFetchState.Error(AppUtils.getErrorMessage(resource))
        }
    }
}
