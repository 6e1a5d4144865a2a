package injection2

import app.auth.AuthRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * telveroApi and authTokenStore are resolved by their declared types.
 */
object AuthRepositoryFactory : (Scope, ParametersHolder) -> AuthRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        AuthRepository(
            api = scope.get(),
            tokenStorage = scope.get(),
        )
}
