/*
 * Implements the auth repository on top of the network API and a token store. Most methods send
 * one API call through AppUtils.executeRequest and turn its payload into a domain model with
 * mapSuccess. The current adult and child accounts are cached in memory, and only successful
 * fetches update that cache. clearSession empties both caches, so the next calls fetch again.
 */
package app.auth

import app.ui.ActionFlow
import app.util2.AppUtils
import authstore.AuthTokenStore
import com.telvero.android.data.auth.model.AuthDatabaseEntity
import com.telvero.android.data.auth.model.NewMagicLinkEntity
import com.telvero.android.data.auth.model.SendFeedbackRequest
import com.telvero.android.data.auth.model.toEntity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AdultTokenRequest
import com.telvero.android.domain.auth.repository.model.AdultTokenResponse
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.auth.repository.model.ChildTokenRequest
import com.telvero.android.domain.auth.repository.model.ChildTokenResponse
import com.telvero.android.domain.auth.repository.model.FamilyTokenRequest
import com.telvero.android.domain.auth.repository.model.FamilyTokenResponse
import com.telvero.android.domain.auth.repository.model.FeedbackType
import com.telvero.android.domain.auth.repository.model.NewMagicLink
import com.telvero.android.domain.auth.repository.model.UpdatePinRequest
import com.telvero.android.domain.auth.repository.model.UpdatePinResponse
import com.telvero.android.domain.signup.model.AdultAccount
import com.telvero.android.domain.signup.model.ChildAccount
import api.TelveroApi

class AuthRepository(
    val api: TelveroApi,
    val tokenStorage: AuthTokenStore
) : app.auth2.AuthRepository {

    /**
     * observeSession returns this same instance, so every collector shares one flow.
     */
    val loggedOutEvent = ActionFlow<Unit>()
    var adultAccount: AdultAccount? = null
    var childAccount: ChildAccount? = null

    override fun observeSession(): ActionFlow<Unit> = loggedOutEvent

    override fun getAuthToken(): AuthToken? {
        return tokenStorage.getToken()?.toModel()
    }

    override fun getAdultAccount(refreshAccount: Boolean): Resource<AdultAccount> {
        // Example: the first call with false fetches and caches the account, and a second call
        // with false returns the cached copy without a request. A call with true always fetches.
        if (refreshAccount.not() && adultAccount != null) {
            return Resource.Success(adultAccount!!)
        }
        val resource = AppUtils.executeRequest {
            api.getCurrentAdultAccount()
        }.mapSuccess { it.toModel() }
        // A failed refresh keeps the previously cached account, but the failure is still returned
        // to the caller.
        if (resource is Resource.Success) {
            adultAccount = resource.data
        }
        return resource
    }

    override fun getChildAccount(childId: Int): Resource<ChildAccount> {
        return AppUtils.executeRequest {
            api.getChildAccount(childId)
        }.mapSuccess { it.toModel() }
    }

    override fun getStoredToken(): AuthToken? {
        // Reads the DAO directly instead of using tokenStorage.getToken. It returns null when no
        // row exists under this key or the row has no token entity.
        return tokenStorage.authDao.load("dummy-auth-token")?.tokenEntity?.toModel()
    }

    override fun saveAuthToken(authToken: AuthToken?) {
        // A null authToken gives a null entity, which deletes the stored row instead of saving
        // one.
        val tokenEntity = authToken?.toEntity()
        if (tokenEntity == null) {
            tokenStorage.authDao.delete("auth-token")
        } else {
            // Stored under the auth-token key. The DAO's REPLACE strategy lets a repeated save
            // overwrite a conflicting row.
            tokenStorage.authDao.save(AuthDatabaseEntity("auth-token", tokenEntity))
        }
    }

    override fun updateAuthToken(authToken: AuthToken?) {
        // Passes the entity, or null for a null token, to tokenStorage.saveToken rather than to
        // the DAO.
        tokenStorage.saveToken(authToken?.toEntity())
    }

    override fun requestChildToken(childTokenRequest: ChildTokenRequest): Resource<ChildTokenResponse> {
        return AppUtils.executeRequest {
            api.createChildToken(childTokenRequest.toEntity())
        }.mapSuccess { it.toModel() }
    }

    override fun requestAdultToken(adultTokenRequest: AdultTokenRequest): Resource<AdultTokenResponse> {
        return AppUtils.executeRequest {
            api.createAdultToken(adultTokenRequest.toEntity())
        }.mapSuccess { it.toModel() }
    }

    override fun requestFamilyToken(familyTokenRequest: FamilyTokenRequest, retainSession : Boolean): Resource<FamilyTokenResponse> {
        return AppUtils.executeRequest {
            api.createFamilyToken(familyTokenRequest.toEntity(), retainSession)
        }.mapSuccess { it.toModel() }
    }

    override fun fetchChildAccount(refreshAccount: Boolean): Resource<ChildAccount> {
        // Follows the same cache rules as getAdultAccount, using childAccount. getChildAccount,
        // which looks up by id, never touches this cache.
        if (refreshAccount.not() && childAccount != null) {
            return Resource.Success(childAccount!!)
        }
        val resource = AppUtils.executeRequest {
            api.getCurrentChildAccount()
        }.mapSuccess { it.toModel() }
        if (resource is Resource.Success) {
            childAccount = resource.data
        }
        return resource
    }

    override fun verifyPin(validateEmail: String): Resource<Boolean> {
        // Builds an EMAIL_CHANGE magic-link request for the given address. Success maps to true
        // and the response body is discarded.
        val body = NewMagicLinkEntity(validateEmail, NewMagicLinkEntity.Type.EMAIL_CHANGE)

        return AppUtils.executeRequest {
            api.createMagicLink(body)
        }.mapSuccess { true }
    }

    override fun updatePin(updatePinRequestEntity: UpdatePinRequest): Resource<UpdatePinResponse> {
        return AppUtils.executeRequest {
            api.resetPin(updatePinRequestEntity.toEntity())
        }.mapSuccess { it.toModel() }
    }

    /**
     * Only the in-memory account caches are cleared. Stored tokens stay as they are, and
     * loggedOutEvent is not emitted here.
     */
    override fun clearSession() {
        adultAccount = null
        childAccount = null
    }

    override fun sendMagicLink(magicLink: NewMagicLink): Resource<Unit> {
        return AppUtils.executeRequest {
            api.createMagicLink(magicLink.toEntity())
        }.mapSuccess { Unit }
    }

    override fun redeemMagicLink(verificationCode: String): Resource<Unit> {
        return AppUtils.executeRequest {
            api.confirmEmailConsent(verificationCode)
        }.mapSuccess { Unit }
    }

    override fun submitFeedback(feedbackType: FeedbackType, message: String): Resource<Unit> {
        return AppUtils.executeRequest {
            // Kotlin's lowercase() ignores the locale, so an enum constant named ABC_DEF would be
            // sent as abc_def.
            api.sendFeedback(SendFeedbackRequest(feedbackType.name.lowercase(), message))
        }.mapSuccess { Unit }
    }
}
