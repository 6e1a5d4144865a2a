package injection2

import com.hivemq.client.mqtt.mqtt5.Mqtt5AsyncClient
import com.hivemq.client.mqtt.mqtt5.Mqtt5Client
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import java.util.UUID

/**
 * Each run generates a new random identifier.
 */
internal object Mqtt5AsyncClientDefinition : Lambda<Mqtt5AsyncClient>(2),Function2<Scope,ParametersHolder,Mqtt5AsyncClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mqtt5AsyncClient {
        val mqttSteps = Mqtt5Client.builder()

        // randomUUID gives 36 characters: 32 hex digits in groups of 8-4-4-4-12.
        val uniqueId = UUID.randomUUID().toString()

        // The builder validates the random client identifier when it is set
        mqttSteps.identifier(uniqueId)

        // The broker is the `telvero.mqtt` setting (or TELVERO_MQTT), host:port; unset keeps the
        // client's default, localhost:1883.
        val broker = System.getProperty("telvero.mqtt") ?: System.getenv("TELVERO_MQTT")
        if (!broker.isNullOrBlank()) mqttSteps.serverHost(broker.substringBeforeLast(':')).serverPort(broker.substringAfterLast(':', "1883").toInt())

        return mqttSteps.buildAsync()
    }
}
