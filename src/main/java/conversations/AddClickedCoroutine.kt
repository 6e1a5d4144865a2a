/*
 * Routes the add action by the stored token's type: adult tokens open the adult add sheet, child
 * tokens show the child menu, and family tokens throw.
 */
package conversations

import com.telvero.android.domain.auth.repository.model.AuthToken

internal suspend fun ConversationsViewModel.handleAddClicked() {
    // A missing token throws instead of silently doing nothing.
    val token = membersRepository.getToken() ?: throw NullPointerException("Must have token")
    when(token.type) {
        AuthToken.Type.ADULT -> {
            events.value = ConversationsNavigationState.ShowAdultAddSheetEffect
        }
        AuthToken.Type.FAMILY -> {
            throw IllegalArgumentException("Family should not be allowed to perform this operation")
        }
        AuthToken.Type.CHILD -> {
            showChildMenu()
        }
    }
}
