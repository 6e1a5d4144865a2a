package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvero.android.TelveroApp
import conversations.ApplicationStateLogCoroutine
import conversations.PublishOfflineConnectivityStatus
import kotlinx.coroutines.launch

/**
 * Follows the whole process through ProcessLifecycleOwner: when the app's last screen leaves the
 * foreground, [inBackground] turns true and the user's offline connectivity status is published
 * through the app's ConversationsViewModel; each change of state is written to its debug log.
 */
class AppLifecycleObserver(private val app: TelveroApp) : DefaultLifecycleObserver {

    val inBackground = MutableLiveData<Boolean>()

    override fun onCreate(owner: LifecycleOwner) {
        // Observed forever: the process owner is stopped exactly when the true value must arrive.
        inBackground.observeForever { flag ->
            // Null is ignored. Each state is written to the debug log; only true publishes the status.
            if (flag != null) {
                val viewModel = app.getConversationsViewModel()
                viewModel.viewModelScope.launch { ApplicationStateLogCoroutine(viewModel, flag).run() }
                if (flag) viewModel.viewModelScope.launch { PublishOfflineConnectivityStatus(viewModel).publish() }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        inBackground.value = false
    }

    override fun onStop(owner: LifecycleOwner) {
        inBackground.value = true
    }
}
