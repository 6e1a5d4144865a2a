package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import signup.data.SignUpRepositoryImpl

/**
 * Fails at resolution if telveroApi or authRepository has no definition.
 */
object SignUpRepositoryFactory : (Scope, ParametersHolder) -> SignUpRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SignUpRepositoryImpl(
            api = scope.get(),
            eventBus = scope.get(),
        )
}
