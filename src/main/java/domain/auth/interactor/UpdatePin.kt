/*
 * Holds the repository and token store that UpdatePinCoroutine uses.
 */
package domain.auth.interactor

import app.auth2.AuthRepository

class UpdatePin(
    val api: AuthRepository,
    val tokenStore: SaveAuthToken
)
