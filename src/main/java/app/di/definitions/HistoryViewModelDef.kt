package app.di.definitions

import app.subscription.cancel.ConfirmCancellationViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object HistoryViewModelDef : Function2<Scope, DefinitionParameters, ConfirmCancellationViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ConfirmCancellationViewModel {
        // Builds ConfirmCancellationViewModel from three dependencies resolved by type from the
        // scope.
        return ConfirmCancellationViewModel(p1.get(), p1.get(), p1.get())
    }
}
