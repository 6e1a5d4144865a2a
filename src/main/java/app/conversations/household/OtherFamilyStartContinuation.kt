/*
 * Only an ADULT token lets the screen proceed, with TokenTypeFetched(true). A null token or any
 * other type dismisses instead, unlike the household start, which treats null as adult.
 */
package app.conversations.household

import app.family.ui.ContactNavigationEvent
import app.family.ui.FamilyFetchState
import com.telvero.android.domain.auth.repository.model.AuthToken

public suspend fun OtherFamilyViewModel.start() {
    val token = authTokenUseCase.getToken()

    if (token?.type == AuthToken.Type.ADULT) {
        _uiState.value = FamilyFetchState.TokenTypeFetched(true)
    } else {
        _navigationEvents.value = ContactNavigationEvent.DismissContact
    }
}
