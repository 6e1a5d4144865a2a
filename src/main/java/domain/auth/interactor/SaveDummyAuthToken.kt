/*
 * Only holds the repository that SaveDummyAuthTokenContinuation writes tokens through.
 */
package domain.auth.interactor

import app.auth2.AuthRepository

class SaveDummyAuthToken(val authRepository: AuthRepository)
