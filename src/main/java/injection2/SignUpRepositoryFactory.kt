package injection2

import d70.a_2
import org.koin.core.scope.Scope
import signup.data.SignUpRepositoryImpl

/**
 * Fails at resolution if telveroApi or authRepository has no definition.
 */
object SignUpRepositoryFactory : (Scope, a_2) -> SignUpRepositoryImpl {
    override fun invoke(scope: Scope, parameters: a_2) =
        SignUpRepositoryImpl(
            telveroApi = scope.get(),
            authRepository = scope.get(),
        )
}
