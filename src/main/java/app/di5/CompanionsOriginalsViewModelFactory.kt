/*
 * Creates a CompanionsOriginalsViewModel whose two constructor arguments are both resolved from
 * the Koin scope by the parameter types the constructor declares, so argument order follows that
 * constructor.
 */
package app.di5

import app.marketplace.companion.CompanionsOriginalsViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object CompanionsOriginalsViewModelFactory : (Scope, DefinitionParameters) -> CompanionsOriginalsViewModel {

    override operator fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): CompanionsOriginalsViewModel {
        return CompanionsOriginalsViewModel(
            scope.get(),
            scope.get(),
        )
    }
}
