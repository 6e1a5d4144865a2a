/*
 * Declares the authentication operations the data layer must provide: feedback, stored tokens,
 * account lookup, PIN handling, session events, token requests and magic links. Most operations
 * return a Resource wrapping their result. The token getters and setters work with nullable
 * AuthToken values directly. Session changes reach listeners through an ActionFlow of Unit, so
 * they signal only that something happened.
 */
package app.auth2

import app.ui.ActionFlow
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

interface AuthRepository {

    /**
     * A Resource of Unit carries no payload, so callers learn only the outcome of the submission.
     */
    fun submitFeedback(modelType: FeedbackType,  email: String): Resource<Unit>

    /**
     * Both tokens may be null when none is stored.
     */
    fun getAuthToken(): AuthToken?

    fun getStoredToken(): AuthToken?

    fun updateAuthToken(newToken: AuthToken?)

    fun getChildAccount(accountId: Int): Resource<ChildAccount>

    /**
     * The refresh flag is the only input, so which child account is returned depends on the
     * implementation's current session, unlike getChildAccount.
     */
    fun fetchChildAccount(refresh: Boolean): Resource<ChildAccount>

    fun getAdultAccount(refresh: Boolean): Resource<AdultAccount>

    fun updatePin(pinRequest: UpdatePinRequest): Resource<UpdatePinResponse>

    /**
     * The Boolean sits inside the Resource, so a call can succeed and still report that the PIN
     * did not match.
     */
    fun verifyPin(pin: String): Resource<Boolean>

    fun observeSession(): ActionFlow<Unit>

    fun clearSession()

    fun requestFamilyToken(request: FamilyTokenRequest, refresh: Boolean): Resource<FamilyTokenResponse>

    fun requestAdultToken(request: AdultTokenRequest): Resource<AdultTokenResponse>

    fun requestChildToken(request: ChildTokenRequest): Resource<ChildTokenResponse>

    fun saveAuthToken(token: AuthToken?)

    fun redeemMagicLink(token: String): Resource<Unit>

    fun sendMagicLink(request: NewMagicLink): Resource<Unit>

}
