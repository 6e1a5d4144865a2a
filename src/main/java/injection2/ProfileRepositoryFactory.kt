package injection2

import api.TelveroApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.repository.UserSettingsRepository

/**
 * Builds a UserSettingsRepository over the TelveroApi resolved from scope.
 */
val ProfileRepositoryFactory: (Scope, ParametersHolder) -> UserSettingsRepository = {
    scope,
    parameters -> UserSettingsRepository(
                api = scope.get(TelveroApi::class, null)
            )
}
