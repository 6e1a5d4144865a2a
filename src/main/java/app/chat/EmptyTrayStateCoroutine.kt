/*
 * Decides which banner the empty sticker tray shows by combining account data, from a flow whose
 * upstream runs on the IO dispatcher, with the sticker packs already held in the view model. Each
 * emitted resource overwrites userStateLiveData, so the last emission wins.
 */
package app.chat

import com.telvero.android.R
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.flowOn

class EmptyTrayStateCoroutine(private val viewModel: ChatViewModel) {
    suspend fun run() {
        viewModel.accountIdInteractor
            .executeWithFlow(true)
            .flowOn(viewModel.dispatchers.ioDispatcher)
            .collect { resource ->
                if (resource !is Resource.Success) {
                    viewModel.userStateLiveData.value = BannerState.Empty
                    return@collect
                }
                val packs = viewModel.stickers.value
                // Branch order: no packs and an explicit false claim show the gift banner; any
                // packs hide it; no packs with a true claim show the browse banner; a null claim
                // falls to Empty.
                when {
                    packs.isNullOrEmpty() && resource.value.hasClaimedJalriZo == false -> {
                        viewModel.userStateLiveData.value = BannerState.Visible(
                            titleRes = R.string.txt_empty_tray_sticker_title,
                            bodyRes = R.string.txt_empty_tray_sticker_body,
                            iconRes = R.drawable.ic_menu_gift,
                            btnTextRes = R.string.txt_see_gifts
                        )
                    }
                    packs.isNullOrEmpty().not() -> {
                        viewModel.userStateLiveData.value = BannerState.Empty
                    }
                    else -> {
                        viewModel.userStateLiveData.value = if (resource.value.hasClaimedJalriZo == true) {
                            BannerState.Visible(
                                titleRes = R.string.txt_empty_tray_sticker_browse_title,
                                bodyRes = R.string.txt_empty_tray_sticker_browse_body,
                                iconRes = R.drawable.ic_menu_marketplace,
                                btnTextRes = R.string.txt_browse_stickers
                            )
                        } else {
                            BannerState.Empty
                        }
                    }
                }
            }
    }
}
