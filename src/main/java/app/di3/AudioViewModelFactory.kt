/*
 * Koin definition that builds AudioViewModel from three unqualified scope lookups. The parameters
 * holder is not read.
 */
package app.di3

import app.chat.AudioViewModel
import analytics2.SendAnalyticsEvent
import audiomessage.AudioMessagePlayer
import domain.auth.interactor.GetAuthTokenInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AudioViewModelFactory : Function2<Scope, ParametersHolder, AudioViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AudioViewModel {
        // Arguments resolve left to right, so a failing lookup stops construction before the later
        // dependencies are fetched.
        return AudioViewModel(scope.get<AudioMessagePlayer>(null, null), scope.get<GetAuthTokenInteractor>(null, null), scope.get<SendAnalyticsEvent>(null, null))
    }
}
