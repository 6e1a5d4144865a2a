package injection2

import usercontext.UserContextApi
import usercontext.UserContextRepositoryImpl
import d70.a_2
import g70.e_2

/**
 * Builds a UserContextRepositoryImpl over the UserContextApi resolved from scope.
 */
val ConfigRepositoryFactory: (e_2, a_2) -> Any = {
    scope,
    parameters -> UserContextRepositoryImpl(
                userContextApi = scope.a(null, UserContextApi::class, null)
            )
}
