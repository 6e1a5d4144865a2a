/*
 * Builds the StickersFragmentViewModel for appModule, ignoring Koin parameters and injecting the
 * StickerPackByIdRequest binding as its repository.
 */
package app.di3

import stickers.StickersFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import stickers3.StickerPackByIdRequest

val ChatMessageViewModelFactory: Scope.(ParametersHolder) -> StickersFragmentViewModel = {
        _: ParametersHolder ->
    StickersFragmentViewModel(
        stickersRepository = get<StickerPackByIdRequest>(),
    )
}
