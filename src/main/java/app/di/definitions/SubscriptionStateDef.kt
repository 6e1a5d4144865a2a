package app.di.definitions

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import subscription.SubscriptionState

object SubscriptionStateDef : Function2<Scope, DefinitionParameters, SubscriptionState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SubscriptionState {
        // The state before anything has loaded: Idle, which carries no data and needs no dependencies.
        return SubscriptionState.Idle
    }
}
