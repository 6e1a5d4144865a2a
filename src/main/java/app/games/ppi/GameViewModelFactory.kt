/*
 * Builds the PPI game view model for Koin. Each of its five constructor dependencies is resolved
 * from the requesting scope, so a missing binding fails when the view model is created.
 */
package app.games.ppi

import analytics2.ActivitiesAnalyticsInteractor
import analytics2.ChatAnalyticsInteractor
import app.game.viewmodel.PpiGameViewModel
import com.telvero.android.domain.games.ppi.model.SelectedPlayerItem
import domain.auth.interactor.GetAuthTokenInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ppi.interactor.PPIGameInteractor

object GameViewModelFactory: (Scope, ParametersHolder) -> PpiGameViewModel {
    /**
     * The argument order must match the PpiGameViewModel constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PpiGameViewModel =PpiGameViewModel(
        scope.get<PPIGameInteractor>(),
        scope.get<ActivitiesAnalyticsInteractor>(),
        scope.get<SelectedPlayerItem>(),
        scope.get<GetAuthTokenInteractor>(),
        scope.get<ChatAnalyticsInteractor>()
    )
}
