package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.main.LiveDataObserver
import com.telvero.android.TelveroApp

/**
 * Follows the whole process through ProcessLifecycleOwner: when the app's last screen leaves the
 * foreground, [inBackground] turns true and LiveDataObserver (kind 0) publishes the user's offline
 * connectivity status through the app's ConversationsViewModel.
 */
class AppLifecycleObserver(private val app: TelveroApp) : DefaultLifecycleObserver {

    val inBackground = MutableLiveData<Boolean>()

    override fun onCreate(owner: LifecycleOwner) {
        // Observed forever: the process owner is stopped exactly when the true value must arrive.
        inBackground.observeForever(LiveDataObserver(app, 0))
    }

    override fun onStart(owner: LifecycleOwner) {
        inBackground.value = false
    }

    override fun onStop(owner: LifecycleOwner) {
        inBackground.value = true
    }
}
