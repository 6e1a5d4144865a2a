package injection2

import api.BackendApi
import d70.a_2
import g70.e_2
import settings.repository.UserSettingsRepository

/**
 * Builds a UserSettingsRepository over the BackendApi resolved from scope.
 */
val ProfileRepositoryFactory: (e_2, a_2) -> Any = {
    scope,
    parameters -> UserSettingsRepository(
                backendApi = scope.a(null, BackendApi::class, null)
            )
}
