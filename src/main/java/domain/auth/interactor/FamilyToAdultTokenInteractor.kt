package domain.auth.interactor

import app.auth2.AuthRepository
import com.telvero.android.domain.Resource
import app.messaging.repository.MessagesRepository
import app.messaging3.FirebaseTokenProvider

/**
 * Holds the dependencies that FamilyToAdultTokenCall reads.
 */
class FamilyToAdultTokenInteractor(
    val tokenStore: SaveAuthToken,
    val repository: AuthRepository,
    val deviceInfo: FirebaseTokenProvider,
    val progress: MessagesRepository
)
{
    /**
     * Swaps the family token for the token of adult [accountId], who proves it with [pin].
     */
    suspend fun execute(accountId: Int, pin: Int): Resource<Unit> =
        FamilyToAdultTokenCall(accountId, pin, this)()
}
