/*
 * Builds EmojisViewModel from a CustomEmojiSource and a GetPPIGames interactor fetched from the
 * Koin scope.
 */
package app.di3

import app.emoji.CustomEmojiSource
import app.emojis.EmojisViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ppi.interactor.GetPPIGames

object EmojisViewModelFactory : Function2<Scope, ParametersHolder, EmojisViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): EmojisViewModel {
        // Both lookups are unqualified. An absent definition throws before the view model exists.
        return EmojisViewModel(scope.get<CustomEmojiSource>(null, null), scope.get<GetPPIGames>(null, null))
    }
}
