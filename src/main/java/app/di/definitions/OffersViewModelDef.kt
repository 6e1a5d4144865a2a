package app.di.definitions

import app.ui.wallet.RequestsPageViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object OffersViewModelDef : Function2<Scope, DefinitionParameters, RequestsPageViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): RequestsPageViewModel {
        // Builds RequestsPageViewModel from four dependencies resolved by type from scope.
        return RequestsPageViewModel(p1.get(), p1.get(), p1.get(), p1.get())
    }
}
