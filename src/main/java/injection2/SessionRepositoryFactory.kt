package injection2

import app.companion.follow.CompanionFollowApi
import app.companion.follow.PathStoreRepositoryAdapter
import d70.a_2
import g70.e_2

/**
 * Builds a PathStoreRepositoryAdapter from the scope's CompanionFollowApi; parameters are unused.
 */
val SessionRepositoryFactory: (e_2, a_2) -> Any = {
    scope,
    parameters -> PathStoreRepositoryAdapter(
                userContextApi = scope.a(null, CompanionFollowApi::class, null)
            )
}
