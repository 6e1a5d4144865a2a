/*
 * Starts a signaling session. connect first launches, at most once while connectStarted is set, a
 * collector that pushes session state from the receiver into LiveData, then switches the
 * connector's session to the given port. Input work and message collection use separate supervisor
 * contexts on the main thread, so the disconnect action can cancel the collector alone.
 */
package signaling3

import androidx.lifecycle.MutableLiveData
import com.telvero.android.domain.websocket.model.ReceivedMessage
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignalingServerInteractor constructor(
    val connector: SignalingServerConnector,
    private val receiver: SignalingServerReceiver,
) : CoroutineScope {

    /**
     * Shared with the disconnect action, which clears it.
     */
    var connectStarted = false

    private val inputContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
    val onMessageContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
    override val coroutineContext = inputContext

    private val messages = MutableLiveData<ReceivedMessage<SignalingServerMessage>>()
    val messagesView = messages

    fun connect(port: Int): Job {
        // Both the flag check and the flag update run on the main thread, so repeated connect
        // calls start just one collector until the flag is cleared.
        launch(inputContext) {
            if (!connectStarted) {
                connectStarted = true
                launch(onMessageContext) {
                    withContext(receiver.dispatcher) { receiver.client.getSessionState() }
                        .collect {
                            // LiveData.value may only be set on the main thread, which the
                            // collection context runs on.
                            messages.value = ReceivedMessage(it)
                        }
                }
            }
        }
        // Only this job is returned, so cancelling it stops the port switch but not the collector.
        return launch(inputContext) {
            withContext(connector.dispatcher) { connector.client.switchSession(port) }
        }
    }
}
