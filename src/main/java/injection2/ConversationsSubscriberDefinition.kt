/*
 * A Koin definition lambda for ConversationsSubscriber. It can be passed wherever a (Scope,
 * ParametersHolder) function is expected.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import app.messaging2.ConversationsSubscriber
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * The single constructor dependency is resolved by its inferred type.
 */
internal object ConversationsSubscriberDefinition : Lambda<ConversationsSubscriber>(2),Function2<Scope,ParametersHolder,ConversationsSubscriber>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConversationsSubscriber {
        // Parameters passed at injection time are ignored. The dependency comes only from the
        // scope, and resolution fails without a binding for it.
        return ConversationsSubscriber(scope.get())
    }
}
