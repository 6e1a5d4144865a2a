/*
 * Koin definition function that turns a scope into a new RequestsPageFragmentViewModel on each
 * call.
 */
package app.di.definitions

import app.ui.wallet.RequestsPageFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object RequestsPageFragmentViewModelDef : Function2<Scope, DefinitionParameters, RequestsPageFragmentViewModel> {
    /**
     * Parameters passed at resolution, p2, are ignored, so all four arguments must come from
     * registered definitions.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): RequestsPageFragmentViewModel {
        // Builds RequestsPageFragmentViewModel from four dependencies resolved by type from scope.
        return RequestsPageFragmentViewModel(p1.get(), p1.get(), p1.get(), p1.get())
    }
}
