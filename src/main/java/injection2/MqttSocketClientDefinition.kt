/*
 * Builds the socket client for the Koin graph by pulling all seven of its collaborators, the MQTT
 * client among them, from the resolving scope and passing them straight to the constructor.
 */
package injection2

import com.hivemq.client.mqtt.mqtt5.Mqtt5AsyncClient
import org.koin.core.parameter.ParametersHolder
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import kotlin.jvm.internal.Lambda
import app.globalcontext2.GlobalContextSource
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import org.koin.core.scope.Scope
import app.socket.MqttSocketClient
import app.messaging3.FirebaseTokenProvider

/**
 * Arguments are positional and resolved by type. Each type needs exactly one unqualified binding,
 * and reordering must match the MqttSocketClient constructor.
 */
internal object MqttSocketClientDefinition : Lambda<MqttSocketClient>(2),Function2<Scope,ParametersHolder,MqttSocketClient> {
    /**
     * The parameters holder is never read, so caller-supplied values cannot change what gets
     * built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MqttSocketClient {
        // The lookups run top to bottom, and a missing binding makes get throw before the client
        // is constructed.
        return MqttSocketClient(
            scope.get<Mqtt5AsyncClient>(),
            scope.get<FirebaseTokenProvider>(),
            scope.get<GetCurrentAccountInteractor>(),
            scope.get<GetAuthTokenInteractor>(),
            scope.get<DispatcherHolder>(),
            scope.get<GlobalContextSource>(),
            scope.get<CallEventHandler>()
        )
    }
}
