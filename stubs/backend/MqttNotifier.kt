package stubs.backend

import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.mqtt5.Mqtt5BlockingClient
import java.util.concurrent.Executors

/**
 * Stand-in for the app's backend, for tests and local runs: publishes on a real MQTT broker
 * ([broker] as host:port, e.g. a local mosquitto) what the server would tell devices: incoming
 * message notices on telvero/message/incoming/{deviceId} and incoming call notices on
 * telvero/videocall/incoming/{deviceId}. Publishing runs on its own thread; a broker that can't be
 * reached is reported on stderr and the notice dropped.
 */
class MqttNotifier(private val broker: String) {

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "backend-stand-in-mqtt").apply { isDaemon = true } }
    private var client: Mqtt5BlockingClient? = null

    fun publish(topic: String, payload: String) = executor.execute {
        try {
            val mqtt = client ?: MqttClient.builder().useMqttVersion5().identifier("backend-stand-in-" + System.nanoTime())
                .serverHost(broker.substringBeforeLast(':')).serverPort(broker.substringAfterLast(':', "1883").toInt())
                .buildBlocking().also { it.connect(); client = it }
            mqtt.publishWith().topic(topic).payload(payload.toByteArray()).send()
        } catch (e: Exception) {
            client = null
            System.err.println("backend stand-in: MQTT notice on $topic not sent: $e")
        }
    }

    fun stop() {
        executor.shutdown()
        runCatching { client?.disconnect() }
    }
}
