/*
 * A Koin definition builds GetSubscriptionHouseholdAvatars from one dependency that get() resolves
 * by the constructor parameter's type. The definition parameters go unused.
 */
package app.di.definitions

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import wallet.subscription.avatars.GetSubscriptionHouseholdAvatars

object GetSubscriptionHouseholdAvatarsDef : Function2<Scope, DefinitionParameters, GetSubscriptionHouseholdAvatars> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetSubscriptionHouseholdAvatars {
        return GetSubscriptionHouseholdAvatars(p1.get())
    }
}
