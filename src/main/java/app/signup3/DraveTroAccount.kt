package app.signup3

import app.helpers.AppHelpers
import app.auth2.AuthRepository
import app.messaging.repository.MessagesRepository
import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import domain.auth.interactor.ClearDummyAuthTokenCall
import domain.auth.interactor.ClearDummyAuthTokenInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import signup.DummyAccountRepository
import storage2.SharedPrefsInteractor

/**
 * Dependencies for DraveTroAccountContinuation, plus the step that clears dummy data after
 * linking.
 */
class DraveTroAccount(
    val api: DummyAccountRepository,
    val session: MessagesRepository,
    val broadcaster: AuthRepository,
    val sharedValues: SharedPrefsInteractor,
    val linkRefresher: ClearDummyAuthTokenInteractor,
) {
    // Clears the dummy auth token only when the stored magic code matches this dummy account
    suspend fun clearDummyDataIfNeeded(dummyId: String) {
        // The cast throws ClassCastException if the prefs call returns another SharedValue
        // subtype.
        val sharedValue =
            sharedValues.getValueFromPrefs(SharedValueType.TYPE_STRING, "dummy-magic-code") as SharedValue.SharedStringValue
        val storedCode = sharedValue.value

        // A missing stored code never matches, so nothing is cleared. Otherwise the id is compared
        // with the stored code after AppHelpers.prepareCode.
        if (dummyId == storedCode?.let { AppHelpers.prepareCode(it) }) {
            // The clear runs on the IO dispatcher, and the caller suspends until it finishes.
            withContext(Dispatchers.IO) {
                ClearDummyAuthTokenCall(linkRefresher)
            }
        }
    }
}
