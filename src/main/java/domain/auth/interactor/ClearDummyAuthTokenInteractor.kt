/*
 * Bundles the auth repository and the prefs service that ClearDummyAuthTokenCall resets.
 */
package domain.auth.interactor

import app.auth2.AuthRepository
import storage2.SharedPrefsInteractor

class ClearDummyAuthTokenInteractor(val repository : AuthRepository, val magicCodeService : SharedPrefsInteractor)
