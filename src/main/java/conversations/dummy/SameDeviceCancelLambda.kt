/*
 * Click handler for the same-device cancel button: invoking it logs AnalyticsValue.CANCEL_BUTTON
 * through DummySameDeviceAnalyticsCoroutine.
 */
package conversations.dummy

import androidx.lifecycle.viewModelScope
import analytics2.DummySameDeviceAnalyticsCoroutine
import app.analytics2.AnalyticsValue
import com.telvero.android.conversations.dummy.UnlockProfileSelectEmailFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SameDeviceCancelLambda(
    val fragment: UnlockProfileSelectEmailFragment
) : () -> Unit {
    override fun invoke() {
        val vm = fragment.viewModel
        // Launched in the fragment's view model scope, so invoke returns at once, and the logging
        // is cancelled if that view model is cleared first.
        vm.viewModelScope.launch {
            withContext(vm.analyticsTracker.coroutineContext) {
                DummySameDeviceAnalyticsCoroutine(vm.analyticsTracker, analyticsValue = AnalyticsValue.CANCEL_BUTTON)()
            }
        }
    }
}
