package app.di.definitions

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import subscription.SubscriptionViewModel

object SubscriptionViewModelDef : Function2<Scope, DefinitionParameters, SubscriptionViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SubscriptionViewModel {
        // Builds SubscriptionViewModel from ten dependencies. Each get() resolves its constructor
        // parameter's type, so every one must be registered.
        return SubscriptionViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
