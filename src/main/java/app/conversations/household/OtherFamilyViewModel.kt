/*
 * Holds state for the other-family screen: fetch state as LiveData and contact navigation events
 * as a SingleLiveEvent. The extension functions in this package write the internal fields, and the
 * UI observes the public ones. Analytics goes through a SendAnalyticsEvent dependency.
 */
package app.conversations.household

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics2.SendAnalyticsEvent
import app.family.ui.ContactNavigationEvent
import app.family.ui.FamilyFetchState
import app.ui.SingleLiveEvent
import domain.auth.interactor.GetAuthTokenInteractor

public class OtherFamilyViewModel constructor(
    internal val otherFamilyRepository: OtherFamilyDeps,
    internal val authTokenUseCase: GetAuthTokenInteractor,
    internal val analyticsTracker: SendAnalyticsEvent
) : ViewModel() {

    internal val _uiState = MutableLiveData<FamilyFetchState>()
    public val uiState: LiveData<FamilyFetchState> = _uiState

    internal val _navigationEvents = SingleLiveEvent<ContactNavigationEvent>()
    public val navigationEvents: SingleLiveEvent<ContactNavigationEvent> = _navigationEvents
}
