/*
 * Builds a CompanionDetailsViewModel for Koin: the object is a function of scope and parameters,
 * and each of its eight constructor arguments is looked up in the scope by type.
 */
package app.di5

import app.companion2.CompanionDetailsViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object CompanionDetailsViewModelFactory : (Scope, DefinitionParameters) -> CompanionDetailsViewModel {

    override operator fun invoke(scope: Scope, params: DefinitionParameters): CompanionDetailsViewModel {
        return CompanionDetailsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
