package debuglog

import android.content.Context
import android.util.Log
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The app's debug log: connection, device-token and notification events are written to the
 * device log under their event name, off the caller's thread. The remote log service the name
 * refers to is not part of this build, so nothing leaves the device.
 */
class BugFenderDebugLogClient(
    val context: Context,
    private val dispatcherHolder: DispatcherHolder
) : CallEventHandler() {

    private val scope = CoroutineScope(dispatcherHolder.ioDispatcher)

    override fun onEvent(event: String, data: String) {
        scope.launch { Log.d(event, data) }
    }

    override fun onStateChanged(state: Int) {
        scope.launch { Log.d(TAG, "state: $state") }
    }

    companion object {
        const val TAG = "DebugLog"
    }
}
