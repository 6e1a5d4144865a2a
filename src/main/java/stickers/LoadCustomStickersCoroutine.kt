package stickers

import com.telvero.android.domain.Resource

class LoadCustomStickersCoroutine(
    private val viewModel: CustomStickersViewModel
) {

    /**
     * Success publishes the sticker list. Any other Resource goes to resultEvent, which the
     * fragment shows as an error.
     */
    suspend operator fun invoke() {
        val result = viewModel.customStickerRepository.loadCustomStickers()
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
