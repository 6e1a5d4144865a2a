/*
 * Holds the repository and token store that SignInCoroutine signs in through.
 */
package domain.auth.interactor

import app.auth2.AuthRepository

class SignIn(
    val api: AuthRepository,
    val tokenStore: SaveAuthToken
)
