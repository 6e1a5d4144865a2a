/*
 * Lists eight session states. Because the class is sealed, a when expression without else must
 * cover all of them, and only SessionCompleted and Error carry data.
 */
package app.session

import app.ui.model.ErrorMessage

sealed class SessionState {
    object Loading : SessionState()
    object Idle : SessionState()
    object Cancelled : SessionState()
    data class SessionCompleted(val value: Int) : SessionState()
    object Empty : SessionState()
    object Started : SessionState()
    object Paused : SessionState()
    data class Error(val errorMessage: ErrorMessage) : SessionState()
}
