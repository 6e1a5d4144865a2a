/*
 * Resolves the current account from the stored auth token's type. executeWithFlow reads the token
 * and loads an adult or child account, mapping it to Account. Family or missing tokens produce API
 * errors instead. Exceptions are logged through the event handler and become a 500 error.
 * getCurrentAccount and executeWithoutException both return the flow's single emission.
 */
package domain.auth.interactor

import app.auth2.AuthRepository
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.signup.model.AdultAccount
import com.telvero.android.domain.signup.model.ChildAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetCurrentAccountInteractor(
    val authTokenInteractor: GetAuthTokenInteractor,
    val repository: AuthRepository,
    val dispatcher : DispatcherHolder,
    val logger: CallEventHandler
)
{
    /**
     * Returns the one value executeWithFlow emits, adding no exception handling of its own.
     */
    suspend fun getCurrentAccount(refresh : Boolean) = executeWithFlow(refresh).first()
    /**
     * Maps an adult account to Account. The four slots the child mapper fills from the canKid
     * flags and isDummyAccount are false here. The following slot, which the child mapper sets to
     * true, is also false.
     */
    private object AdultAccountToAccountMapper : (AdultAccount)-> Account
    {
        override fun invoke(adultAccount: AdultAccount) =
            Account(
                adultAccount.id,
                adultAccount.firstName,
                adultAccount.lastName,
                adultAccount.email,
                adultAccount.profilePicture,
                adultAccount.isDeleted,
                adultAccount.isSolo,
                adultAccount.hasSentMessage,
                false,
                false,
                false,
                false,
                false,
                showTyping = adultAccount.showTyping,
                showPresence = adultAccount.showPresence,
                isEarlyUser = adultAccount.isEarlyUser,
                hasClaimedJalriZo = adultAccount.hasClaimedJalriZo
            )
    }

    /**
     * Called on the family, null-token and exception paths. Successful adult and child lookups are
     * not logged.
     */
    private fun logCurrentAccountType(type: String) {
        val event =  "CURRENT_ACCOUNT_STATE"
        val message = "current account type: $type "
         logger.onEvent(event,message)
    }
    /**
     * Emits exactly one Resource, chosen by token type. The refresh flag reaches the repository
     * only for adult and child lookups.
     */
    fun executeWithFlow(refresh : Boolean): Flow<Resource<Account>> {
        return flow {
            emit(
                    when( authTokenInteractor.getToken()?.type)
                    {
                        AuthToken.Type.ADULT ->
                            repository.getAdultAccount(refresh).map(AdultAccountToAccountMapper)
                        AuthToken.Type.CHILD -> repository.fetchChildAccount(refresh).map(ChildAccountToAccountMapper)
                        // A family token has no Account form, so it yields a 400 error without any
                        // repository call.
                        AuthToken.Type.FAMILY -> {
                            logCurrentAccountType(AuthToken.Type.FAMILY.name)
                            Resource.ApiError(400, "Family Token cannot be converted to Account")
                        }
                        // When no token is stored, the result is a 500 error.
                        null -> {
                            logCurrentAccountType("null")

                            Resource.ApiError(500, "Auth token not found")
                        }
                    }
            )
        }.catch { exception ->

            val errorMessage = exception.message ?: exception.localizedMessage ?: "Empty Exception"
            // The logged text falls back from message to localizedMessage to "Empty Exception".
            // The emitted error carries exception.message as is.
            logCurrentAccountType(errorMessage)
            emit(
                Resource.ApiError(500, exception.message)
            )


        }.flowOn(Dispatchers.Default)


    }
    /**
     * Collects on IO. An IllegalStateException escaping collection becomes the same 400 error a
     * family token gets. Other exceptions propagate.
     */
    suspend fun executeWithoutException(refresh : Boolean) : Resource<Account>
    {
        return withContext(Dispatchers.IO)
        {
            try
            {
               executeWithFlow(refresh).first()
            }
            catch (ex : IllegalStateException)
            {
                Resource.ApiError(400, "Family Token cannot be converted to Account")
            }
        }
    }

    /**
     * Maps a child account to Account. The email, isSolo and hasSentMessage slots are null. The
     * three canKid flags and isDummyAccount fill the next four slots, and the last positional flag
     * is true.
     */
    private object ChildAccountToAccountMapper : (ChildAccount)-> Account
    {

        override fun invoke(childAccount: ChildAccount) =
            Account(
                childAccount.id,
                childAccount.firstName,
                childAccount.lastName,
                null,
                childAccount.profilePicture,
                childAccount.isDeleted,
                null,
                null,
                childAccount.canKidSendInvitation,
                childAccount.canKidMakeVideoCall,
                childAccount.canKidFollowPath,
                childAccount.isDummyAccount,
                true,
                showTyping = childAccount.showTyping,
                showPresence = childAccount.showPresence,
                isEarlyUser = childAccount.isEarlyUser,
                hasClaimedJalriZo = childAccount.hasClaimedJalriZo
            )
    }
}
