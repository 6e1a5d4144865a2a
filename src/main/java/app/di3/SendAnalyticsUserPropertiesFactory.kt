/*
 * Builds SendAnalyticsUserProperties, which is not a view model, from the current-account
 * interactor, auth repository, shared preferences, event sender and subscription info.
 */
package app.di3

import analytics2.SendAnalyticsEvent
import analytics2.SendAnalyticsUserProperties
import app.auth2.AuthRepository
import app.wallet.SubscriptionInfoSource
import domain.auth.interactor.GetCurrentAccountInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import storage2.SharedPrefsInteractor

object SendAnalyticsUserPropertiesFactory : Function2<Scope, ParametersHolder, SendAnalyticsUserProperties> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SendAnalyticsUserProperties {
        // ConversationsViewModelFactory requests SendAnalyticsUserProperties alongside
        // SendAnalyticsEvent. This factory needs SendAnalyticsEvent as well, so both rely on that
        // same definition.
        return SendAnalyticsUserProperties(scope.get<GetCurrentAccountInteractor>(null, null), scope.get<AuthRepository>(null, null), scope.get<SharedPrefsInteractor>(null, null), scope.get<SendAnalyticsEvent>(null, null), scope.get<SubscriptionInfoSource>(null, null))
    }
}
