/*
 * Builds CustomStickersViewModel for appModule, taking its sticker repository from the
 * CustomStickersRequest binding and its fetch use case from GetPPIGames; caller parameters are
 * ignored.
 */
package app.di3

import stickers.CustomStickersViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ppi.interactor.GetPPIGames
import stickers3.CustomStickersRequest

val MediaViewModelFactory: Scope.(ParametersHolder) -> CustomStickersViewModel = {
        _: ParametersHolder ->
    CustomStickersViewModel(
        customStickerRepository = get<CustomStickersRequest>(),
        fetchCustomStickersUseCase = get<GetPPIGames>()
    )

}
