/*
 * A Koin definition creates SubscriptionStatusViewModel. Each of its three arguments is resolved
 * by its constructor parameter type, so every type must be registered.
 */
package app.di.definitions

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.subscription.SubscriptionStatusViewModel

object SubscriptionStatusViewModelDef : Function2<Scope, DefinitionParameters, SubscriptionStatusViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SubscriptionStatusViewModel {
        return SubscriptionStatusViewModel(p1.get(), p1.get(), p1.get())
    }
}
