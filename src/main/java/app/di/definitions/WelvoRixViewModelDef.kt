package app.di.definitions

import welvorix.WelvoRixViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object WelvoRixViewModelDef : Function2<Scope, DefinitionParameters, WelvoRixViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): WelvoRixViewModel {
        // Builds WelvoRixViewModel from three dependencies resolved by type from the scope.
        return WelvoRixViewModel(p1.get(), p1.get(), p1.get())
    }
}
