/*
 * Bundles the token store, auth repository, device token provider and messages repository that
 * AdultOrChildToFamilyTokenCoroutine reads to switch to a family token.
 */
package domain.auth.interactor

import app.auth2.AuthRepository
import app.messaging.repository.MessagesRepository
import app.messaging3.FirebaseTokenProvider

class AdultOrChildToFamilyToken(
    tokenStore: SaveAuthToken,
    api: AuthRepository,
    cleanup: FirebaseTokenProvider,
    pinStore: MessagesRepository
) {
    val api: AuthRepository = api
    val pinStore: MessagesRepository = pinStore
    val tokenStore: SaveAuthToken = tokenStore
    val cleanup: FirebaseTokenProvider = cleanup
}
