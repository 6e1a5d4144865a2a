/*
 * Publishes whether the session is adult. A null token also counts as adult, since only a CHILD
 * type yields false.
 */
package app.conversations.household

import app.family.ui.FamilyFetchState
import com.telvero.android.domain.auth.repository.model.AuthToken

public suspend fun HouseholdViewModel.start() {
    val token = authTokenUseCase.getToken()
    val sessionIsAdult = token?.type != AuthToken.Type.CHILD
    _uiState.value = FamilyFetchState.TokenTypeFetched(sessionIsAdult)
}
