package app.signup.nav

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun _delayNextClicked(self: ResetPinCodeViewModel, email: String?, code: String) {
    // Waits a second before the code is verified
    delay(1000)
    // Verification is launched separately in viewModelScope, so this returns without waiting for
    // its result.
    self.viewModelScope.launch {
        _nextClicked(self, email, code)
    }
}
