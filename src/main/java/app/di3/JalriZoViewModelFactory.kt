package app.di3

import app.jalrizo.JalriZoViewModel
import jalrizo.JalriZoAnalyticsInteractor
import jalrizo.ClaimJalriZoUseCase
import jalrizo.GetJalriZoListUseCase
import app.videocall2.DispatcherHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolving JalriZoDeps and JalriZoRequest also needs MarketplaceApi, as their factories
 * in this package show, so that definition must be present.
 */
object JalriZoViewModelFactory : Function2<Scope, ParametersHolder, JalriZoViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): JalriZoViewModel {
        return JalriZoViewModel(scope.get<GetJalriZoListUseCase>(null, null), scope.get<ClaimJalriZoUseCase>(null, null), scope.get<DispatcherHolder>(null, null), scope.get<JalriZoAnalyticsInteractor>(null, null))
    }
}
