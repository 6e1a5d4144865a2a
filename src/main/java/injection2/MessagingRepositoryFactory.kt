package injection2

import d70.a_2
import messaging.MessagingRepositoryImpl
import org.koin.core.scope.Scope

/**
 * api, gatewayService and conversationRepository are each resolved by type from this scope.
 */
object MessagingRepositoryFactory : (Scope, a_2) -> MessagingRepositoryImpl {
    override operator fun invoke(scope: Scope, params: a_2): MessagingRepositoryImpl =
        MessagingRepositoryImpl(
            api = scope.get(),
            gatewayService = scope.get(),
            conversationRepository = scope.get(),
        )
}
