/*
 * Builds ContactRequestForwardViewModel with GetAuthTokenInteractor, its only dependency, resolved
 * by type from the receiver scope.
 */
package app.di3

import app.koin.DefinitionParameters
import app.koin.KoinScope
import domain.auth.interactor.GetAuthTokenInteractor
import forward.ContactRequestForwardViewModel

val SingleDependencyViewModelDefinition: KoinScope.(DefinitionParameters) -> ContactRequestForwardViewModel = { ContactRequestForwardViewModel(get<GetAuthTokenInteractor>()) }
