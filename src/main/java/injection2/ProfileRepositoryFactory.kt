package injection2

import api.BackendApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.repository.UserSettingsRepository

/**
 * Builds a UserSettingsRepository over the BackendApi resolved from scope.
 */
val ProfileRepositoryFactory: (Scope, ParametersHolder) -> UserSettingsRepository = {
    scope,
    parameters -> UserSettingsRepository(
                backendApi = scope.get(BackendApi::class, null)
            )
}
