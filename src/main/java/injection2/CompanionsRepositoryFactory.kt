package injection2

import app.companions.CompanionsRepositoryImpl
import d70.a_2
import org.koin.core.scope.Scope

/**
 * Four dependencies are resolved by type; companionsApi and companionRepository are distinct
 * parameters.
 */
object CompanionsRepositoryFactory : (Scope, a_2) -> CompanionsRepositoryImpl {
    override fun invoke(scope: Scope, parameters: a_2) =
        CompanionsRepositoryImpl(
            companionsApi = scope.get(),
            telveroApi = scope.get(),
            companionRepository = scope.get(),
            userContextApi = scope.get(),
        )
}
