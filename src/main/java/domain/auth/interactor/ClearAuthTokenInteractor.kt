/*
 * Holds the auth repository that ClearAuthTokenCall uses to clear the token.
 */
package domain.auth.interactor

import app.auth2.AuthRepository

class ClearAuthTokenInteractor(val repository : AuthRepository)
