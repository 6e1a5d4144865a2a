/*
 * Click handler for the same-device OK choice: it stops the podcast player, logs
 * AnalyticsValue.OK_BUTTON and emits signOutEvent from the fragment's view model.
 */
package conversations.dummy

import app.helpers.AppHelpers
import androidx.lifecycle.viewModelScope
import analytics2.DummySameDeviceAnalyticsCoroutine
import app.analytics2.AnalyticsValue
import app.ui.sendEvent
import com.telvero.android.conversations.dummy.UnlockProfileSelectEmailFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectEmailAnalyticsLambda(
    val fragment: UnlockProfileSelectEmailFragment
) : () -> Unit {
    override fun invoke() {
        AppHelpers.stopPodcastPlayer(fragment.requireContext())
        val vm = fragment.viewModel
        vm.viewModelScope.launch {
            // This is a separate child launch, so signOutEvent is sent right away without waiting
            // for the analytics call to finish.
            vm.viewModelScope.launch {
                withContext(vm.analyticsTracker.coroutineContext) {
                    DummySameDeviceAnalyticsCoroutine(vm.analyticsTracker, analyticsValue = AnalyticsValue.OK_BUTTON)()
                }
            }
            vm.signOutEvent.sendEvent()
        }
    }
}
