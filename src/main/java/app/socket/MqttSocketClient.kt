package app.socket

import android.util.Log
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
    private val clientProvider: dl.b_2,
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

    private var reconnectAttempts = 0

    override fun connect(host: String, payload: String?, isConnected: (Boolean) -> Unit) {
        serverHost = host
        val jsonObject = JSONObject(payload ?: "")
        // Add device token if empty
        val updatedPayload = if (jsonObject.has("deviceToken")){
            if (jsonObject.getString("deviceToken").isNullOrEmpty()){
                jsonObject.put("deviceToken", deviceId)
                jsonObject.toString()
            } else payload
        } else payload

        // serverPort carries the payload text, not a port, and is sent as bytes below.
        serverPort = updatedPayload
        try {
            launch(dispatcherHolder.io) {
                // Without an account id and token, setup() is called and connect is retried.
                if (accountId != -1 && !authToken.isNullOrEmpty()) {
                    val authBuilder = clientProvider.a().d()
                    authBuilder.c(accountId.toString())
                    val connectRequest: jl.b_2 =
                        authBuilder.b(
                            authToken?.toByteArray()
                        )
                            .a() as jl.a_2
                    if (!serverHost.isNullOrEmpty() && !serverPort.isNullOrEmpty()) {
                        connectRequest.c().h(
                            serverHost ?: ""
                        )
                            .a().e(serverPort?.toByteArray())
                            .d(true)
                            .c()
                    }
                    connectRequest.a().b().p(f20.c_2.B) { _, throwable ->
                        handleCompleteAsync(throwable, isConnected)
                    }
                } else {
                    // Counts 0 to 5 each trigger a retry, so six retries run. After that the
                    // counter resets and the attempt ends without calling isConnected.
                    if(reconnectAttempts > 5){
                        reconnectAttempts = 0
                    } else{
                        setup()
                        reconnectAttempts++
                        connect(host, payload, isConnected)
                    }
                }
            }
        } catch (ex: xk.c_2) {
            Log.e("MQTT_CONNECTION", ex.message ?: "")
            launch(dispatcherHolder.io) {
                logger.onEvent("MQTT_CONNECTION", "Error while connecting: ${ex.message}")
            }
            ex.printStackTrace()
        }
    }

    override fun disconnect() {
        // Clearing these sends a later connect down the setup and retry branch.
        accountId = -1
        authToken = null
        clientProvider.c()
        launch(dispatcherHolder.io) {
            logger.onEvent("MQTT_CONNECTION", "MQTT broker disconnected")
        }
    }

    override fun sendMessage(
        topic: String,
        message: String,
        retain: Boolean,
        isConnected: (Boolean) -> Unit
    ) {
        clientProvider.d()
            .h(topic)
            .a().d(retain)
            .e(message.toByteArray())
            .b().p(f20.c_2.B) { _, throwable -> handleCompleteAsync(throwable, isConnected) }
    }

    /**
     * The cast to T is unchecked, so a wrong T surfaces as a ClassCastException where the callback
     * uses the value, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> request(
        topic: String,
        callback: (T) -> Unit,
        isConnected: (Boolean) -> Unit
    ) {
        val subscribeBuilder = clientProvider.b()
        subscribeBuilder.c(topic)
        subscribeBuilder.a()
            .b { publish -> callback(publish as T) }
            .send()
            .p(f20.c_2.B) { _, throwable -> handleCompleteAsync(throwable, isConnected) }
    }

    fun handleCompleteAsync(error: Throwable?, isConnected: (Boolean) -> Unit) {
        // Only xk.c_2 errors report false, and other errors are just logged. A null error means
        // success.
        error?.let {
            if (error is xk.c_2) isConnected(false)
            Log.e("MQTT_CONNECTION", error.message.toString())
            error.printStackTrace()
            launch(dispatcherHolder.io) {
                logger.onEvent("MQTT_CONNECTION", "Error after connection: ${error.message}")
            }
        } ?: isConnected(true)
        // Any completion, failed or not, resets the retry budget.
        reconnectAttempts = 0
    }
}
