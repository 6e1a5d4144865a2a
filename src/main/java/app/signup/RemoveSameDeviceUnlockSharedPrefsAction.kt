/*
 * Writes false for the dummy-link-same-device boolean preference, then sets the sign-up view
 * model's dummySignUp flag to false, in that order.
 */
package app.signup

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType

class RemoveSameDeviceUnlockSharedPrefsAction(private val viewModel: SignupViewModel)
{
    suspend operator fun invoke() {
        viewModel.sharedValues.saveValueToPrefs(
            SharedValue.SharedBooleanValue(
                SharedValueType.TYPE_BOOLEAN,
                "dummy-link-same-device",
                false)
        )
        viewModel.dummySignUp = false
    }
}
