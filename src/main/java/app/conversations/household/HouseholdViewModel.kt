/*
 * Holds the household screen's state: fetch state as LiveData and one-shot navigation events as a
 * SingleLiveEvent. The internal mutable fields are written by this package's extension functions,
 * and the public fields are what the UI observes.
 */
package app.conversations.household

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics2.AnalyticsTracker
import app.family.ui.FamilyFetchState
import app.family.ui.NavigationEvent
import app.ui.SingleLiveEvent
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor

public class HouseholdViewModel constructor(
    internal val householdRepository: HouseholdItemsBuilder,
    internal val authTokenUseCase: GetAuthTokenInteractor,
    internal val familyRepository: GetCurrentAccountInteractor,
    internal val analyticsTracker: AnalyticsTracker
) : ViewModel() {

    internal val _uiState = MutableLiveData<FamilyFetchState>()
    public val uiState: LiveData<FamilyFetchState> = _uiState

    internal val _navigationEvents = SingleLiveEvent<NavigationEvent>()
    /**
     * This is the same object as the internal field, typed as SingleLiveEvent rather than a
     * read-only type.
     */
    public val navigationEvents: SingleLiveEvent<NavigationEvent> = _navigationEvents
}
