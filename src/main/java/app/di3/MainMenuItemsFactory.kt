package app.di3

import app.videocall2.DispatcherHolder
import app.wallet.SubscriptionInfoSource
import conversations.menu.GetMainMenuItems
import conversations.menu.PendingRequestsCounter
import domain.auth.interactor.GetCurrentAccountInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds GetMainMenuItems, not a view model. DispatcherHolder comes from the scope rather than
 * parameters, so callers cannot supply dispatchers per call.
 */
object MainMenuItemsFactory : Function2<Scope, ParametersHolder, GetMainMenuItems> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetMainMenuItems {
        return GetMainMenuItems(scope.get<PendingRequestsCounter>(null, null), scope.get<SubscriptionInfoSource>(null, null), scope.get<GetCurrentAccountInteractor>(null, null), scope.get<DispatcherHolder>(null, null))
    }
}
