/*
 * Runs the sticker loader once and routes the outcome: a Success value goes to
 * customStickersEvent, and any other resource goes to resultEvent for the error view.
 */
package stickers

import com.telvero.android.domain.Resource
import stickers3.CustomStickersLoader

class LoadCustomStickersCoroutine(
    private val viewModel: CustomStickersViewModel
) {

    suspend operator fun invoke() {
        val result = CustomStickersLoader(viewModel.customStickerRepository).execute()
        when (result) {
            is Resource.Success -> {
                viewModel.customStickersEvent.value = result.value
            }
            else -> {
                viewModel.resultEvent.value = result
            }
        }
    }

}
