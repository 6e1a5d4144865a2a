/*
 * A closed set of fetch results: a session-type flag, the built list items, or an error message.
 */
package app.family.ui

import app.ui.model.ErrorMessage

sealed class FamilyFetchState {
    data class TokenTypeFetched(val isAdultSession: Boolean) : FamilyFetchState()

    data class FamilyFetched(val data: List<ListItem>) : FamilyFetchState()

    data class Error(val errorMessage: ErrorMessage) : FamilyFetchState()
}
