/*
 * Koin definition function that creates a ConfirmSubscriptionCancellationViewModel whenever the
 * container resolves one.
 */
package app.di.definitions

import app.subscription.cancel.ConfirmSubscriptionCancellationViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As an object it is one stateless instance shared by every resolution, while each invoke still
 * builds a new view model.
 */
object ConfirmSubscriptionCancellationViewModelDef : Function2<Scope, DefinitionParameters, ConfirmSubscriptionCancellationViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ConfirmSubscriptionCancellationViewModel {
        // Builds ConfirmSubscriptionCancellationViewModel from three dependencies resolved by type from the
        // scope.
        return ConfirmSubscriptionCancellationViewModel(p1.get(), p1.get(), p1.get())
    }
}
