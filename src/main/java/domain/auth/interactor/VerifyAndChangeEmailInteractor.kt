package domain.auth.interactor

import app.auth2.AuthRepository
import com.telvero.android.domain.Resource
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
{
    /**
     * Swaps the current adult or family token for the token of child [childId], who proves it
     * with [pin].
     */
    suspend fun execute(childId: Int, pin: Int): Resource<*> =
        AdultOrFamilyToChildTokenCoroutine(childId, pin, this).toChildToken()
}
