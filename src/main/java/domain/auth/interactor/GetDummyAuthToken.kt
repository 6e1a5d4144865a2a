/*
 * Only holds the repository that GetDummyAuthTokenContinuation reads tokens through.
 */
package domain.auth.interactor

import app.auth2.AuthRepository

class GetDummyAuthToken(val authRepository: AuthRepository)
