package app.di3

import app.content.model.ActivitiesViewModel
import app.videocall2.DispatcherHolder
import domain.auth.interactor.GetCurrentAccountInteractor
import store.bundle.ClientBundle
import analytics2.AnalyticsPropertyWriter
import ppi.interactor.GetPPIGames
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DispatcherHolder and GetPPIGames also appear in other factories here. Each is fetched from the
 * scope on every invoke and is not kept by this object.
 */
object ActivitiesViewModelFactory : Function2<Scope, ParametersHolder, ActivitiesViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ActivitiesViewModel {
        return ActivitiesViewModel(scope.get<DispatcherHolder>(null, null), scope.get<GetPPIGames>(null, null), scope.get<ClientBundle>(null, null), scope.get<AnalyticsPropertyWriter>(null, null), scope.get<GetCurrentAccountInteractor>(null, null))
    }
}
