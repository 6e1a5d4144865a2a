/*
 * Creates a CompanionsPremiumViewModel from two dependencies taken from the Koin scope; each get()
 * call infers its type from the matching constructor parameter, so no type arguments are written.
 */
package app.di5

import app.marketplace.companion.CompanionsPremiumViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object CompanionsViewModelFactory : (Scope, DefinitionParameters) -> CompanionsPremiumViewModel {

    override operator fun invoke(scope: Scope, params: DefinitionParameters): CompanionsPremiumViewModel {
        return CompanionsPremiumViewModel(
            scope.get(),
            scope.get(),
        )
    }
}
