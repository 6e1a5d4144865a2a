package debuglog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.companions4.UiActionRunnable
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's debug log: connection, device-token and notification events are queued and written to
 * the device log under their event name on the main thread, in the order they came. The remote log
 * service the name refers to is not part of this build, so nothing leaves the device.
 */
class BugFenderDebugLogClient(
    val context: Context,
    private val dispatcherHolder: DispatcherHolder
) : CallEventHandler() {

    private val scope = CoroutineScope(dispatcherHolder.ioDispatcher)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Events waiting for the next flush (UiActionRunnable action 4), which writes them and empties
     * the list.
     */
    @JvmField
    val pendingLogs: MutableList<Pair<String, String>> = CopyOnWriteArrayList()

    /**
     * While false, a flush drops the queued events instead of writing them.
     */
    @JvmField
    var enabled = true

    override fun onEvent(event: String, data: String) {
        pendingLogs.add(event to data)
        mainHandler.post(UiActionRunnable(4, this))
    }

    override fun onStateChanged(state: Int) {
        scope.launch { Log.d(TAG, "state: $state") }
    }

    companion object {
        const val TAG = "DebugLog"
    }
}
