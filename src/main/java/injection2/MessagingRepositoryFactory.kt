/*
 * Creates MessagingRepositoryImpl from an API, a sync repository and a cache, all resolved by type
 * from the scope with no qualifier.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import messaging.MessagingRepositoryImpl
import org.koin.core.scope.Scope

object MessagingRepositoryFactory : (Scope, ParametersHolder) -> MessagingRepositoryImpl {
    override operator fun invoke(scope: Scope, params: ParametersHolder): MessagingRepositoryImpl =
        MessagingRepositoryImpl(
            api = scope.get(),
            syncRepository = scope.get(),
            cache = scope.get(),
        )
}
