package injection2

import app.companions.CompanionsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Four dependencies are resolved by type; companionsApi and companionRepository are distinct
 * parameters.
 */
object CompanionsRepositoryFactory : (Scope, ParametersHolder) -> CompanionsRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        CompanionsRepositoryImpl(
            companionsApi = scope.get(),
            telveroApi = scope.get(),
            companionRepository = scope.get(),
            userContextApi = scope.get(),
        )
}
