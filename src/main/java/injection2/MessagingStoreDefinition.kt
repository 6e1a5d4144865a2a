/*
 * Koin definition that creates a new MessagingStoreImpl without resolving anything from the scope.
 */
package injection2

import messaging2.MessagingStoreImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val messagingStoreDefinition : (Scope, ParametersHolder) -> MessagingStoreImpl = { _, _ ->
    MessagingStoreImpl()
}
