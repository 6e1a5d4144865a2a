/*
 * Implements SocketClient over a HiveMQ MQTT 5 async client. connect first fills in the payload's
 * device token, then on the IO dispatcher logs in with the account id and auth token and registers
 * a retained will message. If those credentials are not set yet, it calls setup() and retries a
 * bounded number of times. Connecting, publishing and subscribing all send their completion to
 * handleCompleteAsync, which reports success or failure through the isConnected callback and
 * resets the retry counter.
 */
package app.socket

import android.util.Log
import com.hivemq.client.mqtt.exceptions.MqttClientStateException
import com.hivemq.client.mqtt.mqtt5.Mqtt5AsyncClient
import app.globalcontext2.GlobalContextSource
import app.messaging3.FirebaseTokenProvider
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlinx.coroutines.launch
import org.json.JSONObject
import socket.SocketClient

class MqttSocketClient(
    private val clientProvider: Mqtt5AsyncClient,
    tokenProvider: FirebaseTokenProvider,
    userRepository: GetCurrentAccountInteractor,
    apiRepository: GetAuthTokenInteractor,
    dispatcherHolder: DispatcherHolder,
    socketContextSource: GlobalContextSource,
    private val logger: CallEventHandler
) : SocketClient(
    tokenProvider,
    userRepository,
    apiRepository,
    socketContextSource,
    dispatcherHolder
) {

    /**
     * Counts credential-missing retries in connect; it is reset when a retry series ends and after
     * every completed client operation.
     */
    private var reconnectAttempts = 0

    override fun connect(host: String, payload: String?, isConnected: (Boolean) -> Unit) {
        serverHost = host
        // When the deviceToken key is missing, the payload is passed on unchanged. Only a present
        // but empty value is replaced, for example {"deviceToken":""} becomes
        // {"deviceToken":"<deviceId>"}.
        val jsonObject = JSONObject(payload ?: "")
        // Add device token if empty
        val updatedPayload = if (jsonObject.has("deviceToken")){
            if (jsonObject.getString("deviceToken").isNullOrEmpty()){
                jsonObject.put("deviceToken", deviceId)
                jsonObject.toString()
            } else payload
        } else payload

        // serverPort keeps the payload text, which is later sent as the will message's payload.
        serverPort = updatedPayload
        try {
            launch(dispatcherHolder.ioDispatcher) {
                // accountId -1 or a missing token means no credentials; disconnect sets both of
                // these values.
                if (accountId != -1 && !authToken.isNullOrEmpty()) {
                    val authBuilder = clientProvider.connectWith().simpleAuth()
                    authBuilder.username(accountId.toString())
                    val connectRequest =
                        authBuilder.password(
                            authToken!!.toByteArray()
                        )
                            .applySimpleAuth()
                    // A will message is registered only when both topic and payload are set. It is
                    // published to the serverHost topic with the retain flag.
                    if (!serverHost.isNullOrEmpty() && !serverPort.isNullOrEmpty()) {
                        connectRequest.willPublish().topic(
                            serverHost ?: ""
                        )
                            .payload(serverPort!!.toByteArray())
                            .retain(true)
                            .applyWillPublish()
                    }
                    connectRequest.send().whenComplete { _, throwable ->
                        handleCompleteAsync(throwable, isConnected)
                    }
                } else {
                    // Starting from 0, the counter allows six retries (0 through 5). The seventh
                    // pass sees 6, resets it to 0 and stops without calling isConnected.
                    if(reconnectAttempts > 5){
                        reconnectAttempts = 0
                    } else{
                        setup()
                        reconnectAttempts++
                        connect(host, payload, isConnected)
                    }
                }
            }
        } catch (ex: MqttClientStateException) {
            Log.e("MQTT_CONNECTION", ex.message ?: "")
            launch(dispatcherHolder.ioDispatcher) {
                logger.onEvent("MQTT_CONNECTION", "Error while connecting: ${ex.message}")
            }
            ex.printStackTrace()
        }
    }

    /**
     * Clearing the credentials first means a later connect goes to the retry branch unless they
     * have been set again.
     */
    override fun disconnect() {
        accountId = -1
        authToken = null
        clientProvider.disconnect()
        launch(dispatcherHolder.ioDispatcher) {
            logger.onEvent("MQTT_CONNECTION", "MQTT broker disconnected")
        }
    }

    override fun sendMessage(
        topic: String,
        message: String,
        retain: Boolean,
        isConnected: (Boolean) -> Unit
    ) {
        clientProvider.publishWith()
            .topic(topic)
            .retain(retain)
            .payload(message.toByteArray())
            .send().whenComplete { _, throwable -> handleCompleteAsync(throwable, isConnected) }
    }

    /**
     * Each received publish reaches the callback as its payload text.
     */
    override fun request(
        topic: String,
        callback: (String) -> Unit,
        isConnected: (Boolean) -> Unit
    ) {
        // Each publish received on the filter reaches the callback decoded with the platform
        // default charset. Failures of the subscribe request go through handleCompleteAsync.
        val subscribeBuilder = clientProvider.subscribeWith()
        subscribeBuilder.topicFilter(topic)
            .callback { publish -> callback(String(publish.payloadAsBytes)) }
            .send()
            .whenComplete { _, throwable -> handleCompleteAsync(throwable, isConnected) }
    }

    fun handleCompleteAsync(error: Throwable?, isConnected: (Boolean) -> Unit) {
        // Only client state errors (not connected) report false, and other errors are just logged. A null error means
        // success.
        error?.let {
            if (error is MqttClientStateException) isConnected(false)
            Log.e("MQTT_CONNECTION", error.message.toString())
            error.printStackTrace()
            launch(dispatcherHolder.ioDispatcher) {
                logger.onEvent("MQTT_CONNECTION", "Error after connection: ${error.message}")
            }
        } ?: isConnected(true)
        // The reset runs after both success and failure, so any completed operation starts a new
        // retry budget for connect.
        reconnectAttempts = 0
    }
}
