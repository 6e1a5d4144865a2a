/*
 * Picks the next signup screen for a dummy kid from the magic code saved in shared preferences. A
 * missing or empty code goes straight to draveTroFragment with no check. Otherwise the code is
 * checked, and the result chooses between draveTroFragment and childFirstLastNameFragment, sent as
 * a one-off navigation event.
 */
package app.signup

import app.helpers.AppHelpers
import app.ui.LiveEventUtils
import com.telvero.android.R
import com.telvero.android.domain.Resource
import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SignupChildViewModel.CheckSavedDummyProfileKey() {
    val savedMagicCode = (sharedStorage.getValueFromPrefs(SharedValueType.TYPE_STRING, "dummy-magic-code") as SharedValue.SharedStringValue).value
    when {
        savedMagicCode == null || savedMagicCode.isEmpty() -> {
            val id = R.id.draveTroFragment
            LiveEventUtils.send(navigationEvents, id)
        }

        else -> {
            // A saved code is rechecked on IO, and any non-success result falls back to
            // draveTroFragment.
            val preparedCode = AppHelpers.prepareCode(savedMagicCode)
            val resource = withContext(Dispatchers.IO) {
                // The repository is called directly rather than through a LiveData wrapper, so the
                // Resource can be tested inline here.
                dummyCodeRepository.repository.checkMagicCode(preparedCode)
            }
            if (resource !is Resource.Success) {
                val id = R.id.draveTroFragment
                LiveEventUtils.send(navigationEvents, id)
            } else {
                val id = R.id.childFirstLastNameFragment
                LiveEventUtils.send(navigationEvents, id)
            }
        }
    }
}
