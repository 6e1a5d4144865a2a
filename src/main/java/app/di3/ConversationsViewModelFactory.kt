/*
 * Assembles ConversationsViewModel from sixteen unqualified scope lookups. They cover auth,
 * companions, conversation subscriptions and updates, socket and notification subscribers, call
 * events, marketplace and the source holder. The parameters holder is ignored, so nothing
 * caller-specific reaches the view model.
 */
package app.di3

import analytics2.SendAnalyticsEvent
import analytics2.SendAnalyticsUserProperties
import app.conversations.notification.NotificationHandler
import app.companions3.GetCompanions
import app.holder.SourceHolder
import app.marketplace.MarketplaceInteractors
import app.messaging3.ConversationSubscriptions
import app.messaging3.ConversationUpdater
import app.socket.subscribe.ConnectivityStatusPublisher
import app.socket.subscribe.NotificationSubscriber
import app.socket.subscribe.SocketClientHolder
import app.socket.subscribe.VideoCallNotificationSubscriber
import app.videocall2.CallEventHandler
import conversations.ConversationsViewModel
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import storage2.SharedPrefsInteractor

object ConversationsViewModelFactory : Function2<Scope, ParametersHolder, ConversationsViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ConversationsViewModel {
        // Every type here needs a definition reachable from this scope. The first missing one
        // throws, and the rest are never fetched. SendAnalyticsUserPropertiesFactory in this
        // package builds SendAnalyticsUserProperties from five more lookups. Two of those,
        // GetCurrentAccountInteractor and SharedPrefsInteractor, are also requested directly here.
        return ConversationsViewModel(scope.get<GetAuthTokenInteractor>(null, null), scope.get<GetCompanions>(null, null), scope.get<ConversationSubscriptions>(null, null), scope.get<GetCurrentAccountInteractor>(null, null), scope.get<SendAnalyticsEvent>(null, null), scope.get<SharedPrefsInteractor>(null, null), scope.get<SendAnalyticsUserProperties>(null, null), scope.get<ConnectivityStatusPublisher>(null, null), scope.get<NotificationSubscriber>(null, null), scope.get<VideoCallNotificationSubscriber>(null, null), scope.get<NotificationHandler>(null, null), scope.get<ConversationUpdater>(null, null), scope.get<SocketClientHolder>(null, null), scope.get<CallEventHandler>(null, null), scope.get<MarketplaceInteractors>(null, null), scope.get<SourceHolder>(null, null))
    }
}
