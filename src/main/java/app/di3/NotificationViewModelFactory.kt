package app.di3

import app.conversations.notification.NotificationViewModel
import app.companion.PathStoreInteractors
import app.videocall2.DispatcherHolder
import app.wallet.CurrencyNotificationsDependencies
import app.wallet.RepositoryHolderZ
import app.wallet.bridge.ContentWrapper
import domain.auth.interactor.GetAuthTokenInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Six unqualified lookups in constructor order. RepositoryHolderZ and ContentWrapper come from the
 * wallet packages, and any missing definition throws before NotificationViewModel is constructed.
 */
object NotificationViewModelFactory : Function2<Scope, ParametersHolder, NotificationViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): NotificationViewModel {
        return NotificationViewModel(scope.get<GetAuthTokenInteractor>(null, null), scope.get<PathStoreInteractors>(null, null), scope.get<CurrencyNotificationsDependencies>(null, null), scope.get<ContentWrapper>(null, null), scope.get<RepositoryHolderZ>(null, null), scope.get<DispatcherHolder>(null, null))
    }
}
