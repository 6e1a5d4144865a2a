/*
 * Builds ChatHeaderViewModel with GetAuthTokenInteractor as its only dependency, the same single
 * type that ContactRequestForwardViewModel takes.
 */
package app.di3

import app.chat.ChatHeaderViewModel
import app.koin.DefinitionParameters
import app.koin.KoinScope
import domain.auth.interactor.GetAuthTokenInteractor

val ScreenStateViewModelDefinition: KoinScope.(DefinitionParameters) -> ChatHeaderViewModel = { ChatHeaderViewModel(get<GetAuthTokenInteractor>()) }
