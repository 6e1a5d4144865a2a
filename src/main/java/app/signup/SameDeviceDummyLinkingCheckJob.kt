package app.signup

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType

/**
 * Coroutine job extracted from SignupViewModel
 */
internal suspend fun SameDeviceDummyLinkingCheckJob(viewModel: SignupViewModel) {
        // Read the stored same-device dummy linking flag and set dummySignUp from it
        val value = viewModel.sharedValues.getValueFromPrefs(SharedValueType.TYPE_BOOLEAN, "dummy-link-same-device")
        // The cast assumes a boolean entry. Any other SharedValue type throws ClassCastException
        // here.
        viewModel.dummySignUp = (value as SharedValue.SharedBooleanValue).value
}
