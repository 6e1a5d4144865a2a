/*
 * A Koin definition builds SubscriptionCancellationViewModel. Its three constructor arguments are
 * resolved from the scope by inferred parameter type, and the definition parameters in p2 are
 * ignored.
 */
package app.di.definitions

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import subscription.cancellation.SubscriptionCancellationViewModel

object SubscriptionCancellationViewModelDef :
    Function2<Scope, DefinitionParameters, SubscriptionCancellationViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SubscriptionCancellationViewModel {
        return SubscriptionCancellationViewModel(p1.get(), p1.get(), p1.get())
    }
}
