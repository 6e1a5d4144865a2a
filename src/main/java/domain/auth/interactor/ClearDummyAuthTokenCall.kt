/*
 * Sets the prefs entry keyed "dummy-magic-code" to a null string, then updates the auth token to
 * null, in that order, within one suspend call.
 */
package domain.auth.interactor

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType

class ClearDummyAuthTokenCall(private val interactor : ClearDummyAuthTokenInteractor)
{
    suspend operator fun invoke(){
        interactor.magicCodeService.saveValueToPrefs(SharedValue.SharedStringValue(SharedValueType.TYPE_STRING, "dummy-magic-code", null))
        interactor.repository.updateAuthToken(null)
    }
}
