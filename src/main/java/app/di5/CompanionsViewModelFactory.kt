package app.di5

import app.marketplace.companion.CompanionsViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object CompanionsViewModelFactory : (Scope, DefinitionParameters) -> CompanionsViewModel {

    override operator fun invoke(scope: Scope, params: DefinitionParameters): CompanionsViewModel {
        // Resolves two dependencies from the scope and ignores any parameters.
        return CompanionsViewModel(
            scope.get(),
            scope.get(),
        )
    }
}
