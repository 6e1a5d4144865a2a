package injection2

import auth.AuthRepository
import d70.a_2
import org.koin.core.scope.Scope

/**
 * telveroApi and authTokenStore are resolved by their declared types.
 */
object AuthRepositoryFactory : (Scope, a_2) -> AuthRepository {
    override fun invoke(scope: Scope, parameters: a_2) =
        AuthRepository(
            telveroApi = scope.get(),
            authTokenStore = scope.get(),
        )
}
