/*
 * Creates a ScreenViewModel whose single constructor dependency is resolved from the Koin scope by
 * its parameter type.
 */
package app.di5

import app.viewmodel.ScreenViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ScreenViewModelFactory : (Scope, DefinitionParameters) -> ScreenViewModel {

    override operator fun invoke(scope: Scope, params: DefinitionParameters): ScreenViewModel {
        return ScreenViewModel(scope.get())
    }
}
