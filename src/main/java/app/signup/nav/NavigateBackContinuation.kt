/*
 * Fires the authenticated event when the token use case returns a token, and the unauthenticated
 * event when it returns null.
 */
package app.signup.nav

import app.ui.LiveEventUtils

suspend fun _navigateBack(self: PinEntryViewModel2) {
    val authToken = self.authTokenUseCase.getToken()
    if (authToken == null) {
        LiveEventUtils.fire(self.unauthenticatedEvent)
    } else {
        LiveEventUtils.fire(self.authenticatedEvent)
    }
}
