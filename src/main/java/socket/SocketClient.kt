package socket

import app.globalcontext2.GlobalContextSource
import app.messaging3.FirebaseTokenProvider
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Publish/subscribe connection to the message broker. Signs in as the current account with its
 * auth token; serverHost and serverPort hold the topic and payload of the offline status that the
 * broker publishes when the connection drops.
 */
abstract class SocketClient(
    private val tokenProvider: FirebaseTokenProvider,
    private val userRepository: GetCurrentAccountInteractor,
    private val apiRepository: GetAuthTokenInteractor,
    socketContextSource: GlobalContextSource,
    protected val dispatcherHolder: DispatcherHolder
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatcherHolder.ioDispatcher

    var serverHost: String? = null
    var serverPort: String? = null
    var deviceId: String? = null
    var accountId: Int = -1
    var authToken: String? = null

    abstract fun connect(host: String, payload: String?, isConnected: (Boolean) -> Unit)

    abstract fun disconnect()

    abstract fun sendMessage(topic: String, message: String, retain: Boolean, isConnected: (Boolean) -> Unit)

    /**
     * Subscribes to topic; callback receives each message's payload as text.
     */
    abstract fun request(topic: String, callback: (String) -> Unit, isConnected: (Boolean) -> Unit)

    /**
     * Loads the signed-in account id, its auth token and the device's push token.
     */
    suspend fun setup() {
        accountId = (userRepository.getCurrentAccount(false) as? Resource.Success)?.data?.id ?: -1
        authToken = apiRepository.getToken()?.token
        if (deviceId == null) deviceId = tokenProvider.fetchDeviceToken()
    }

    /**
     * Fetches the device's push token; empty when none can be had.
     */
    suspend fun fetchDeviceId(): String {
        deviceId = tokenProvider.fetchDeviceToken()
        return deviceId.orEmpty()
    }

    /**
     * Reloads the credentials and connects again. A null host or payload keeps the offline status
     * set before.
     */
    fun authenticate(host: String?, payload: String?, isConnected: (Boolean) -> Unit) {
        launch {
            setup()
            connect(host ?: serverHost.orEmpty(), payload ?: serverPort, isConnected)
        }
    }
}
