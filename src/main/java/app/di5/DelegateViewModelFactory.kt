/*
 * Creates a DelegateViewModel with its single dependency resolved from the Koin scope by the
 * constructor's parameter type.
 */
package app.di5

import app.viewmodel2.DelegateViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object DelegateViewModelFactory : (Scope, DefinitionParameters) -> DelegateViewModel {

    override operator fun invoke(scope: Scope, params: DefinitionParameters): DelegateViewModel {
        return DelegateViewModel(scope.get())
    }
}
