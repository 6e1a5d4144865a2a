/*
 * Builds a SharePublicationViewModel from three scope lookups and ignores passed parameters.
 */
package app.di3

import analytics2.PathStoreAnalytics
import app.companions3.CompanionsDependencies
import app.companions4.SharePublicationViewModel
import app.videocall2.DispatcherHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TripleDependencyViewModelDefinition :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, SharePublicationViewModel> {
    /**
     * CompanionsDependencies is passed as dependencies, DispatcherHolder as dispatcherHolder and
     * PathStoreAnalytics as analytics; each lookup fails if its type is not registered.
     */
    override fun invoke(
        originalViewModel: Scope,
        defs: ParametersHolder,
    ): SharePublicationViewModel = SharePublicationViewModel(
        dependencies = originalViewModel.get<CompanionsDependencies>(),
        dispatcherHolder = originalViewModel.get<DispatcherHolder>(),
        analytics = originalViewModel.get<PathStoreAnalytics>(),
    )
}
