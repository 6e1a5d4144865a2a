package injection2

import app.companion.follow.CompanionFollowApi
import app.companion.follow.PathStoreRepositoryAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a PathStoreRepositoryAdapter from the scope's CompanionFollowApi; parameters are unused.
 */
val SessionRepositoryFactory: (Scope, ParametersHolder) -> PathStoreRepositoryAdapter = {
    scope,
    parameters -> PathStoreRepositoryAdapter(
                userContextApi = scope.get(CompanionFollowApi::class, null)
            )
}
