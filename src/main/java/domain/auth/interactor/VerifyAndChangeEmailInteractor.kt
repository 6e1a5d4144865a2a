package domain.auth.interactor

import app.auth2.AuthRepository
import app.messaging.repository.MessagesRepository
import app.messaging3.FirebaseTokenProvider

/**
 * Holds the dependencies for the email change flow and has no logic of its own.
 */
class VerifyAndChangeEmailInteractor(
    val tokenStore: SaveAuthToken,
    val repository: AuthRepository,
    val deviceInfo: FirebaseTokenProvider,
    val progress: MessagesRepository
)
