/*
 * Loads one sticker pack by its numeric id, reports the outcome through itemRequestState and
 * starts a wallet balance reload. loadStickerPack launches the job in viewModelScope, so it is
 * cancelled along with the view model.
 */
package sticker.details

import androidx.lifecycle.viewModelScope
import app.purchase.state.PurchaseState2
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.StickerPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stickers3.StickerPackByIdLoader

class FetchStickerPackJob(val viewModel: StickerPackDetailsViewModel, val stickerPackId: Int) {

    suspend fun run() {
        // This launches its own coroutine and returns at once, so the balance loads alongside the
        // pack.
        viewModel.getCurrentWalletBalance()
        // Resetting to IdleState first clears any earlier state while the pack loads.
        viewModel.itemRequestState.value = PurchaseState2.IdleState

        // The loader runs on the IO dispatcher, and the result is written back on the caller's
        // context.
        val resource = withContext(Dispatchers.IO) {
            StickerPackByIdLoader(viewModel.stickerPackRepository, stickerPackId).execute()
        }

        viewModel.itemRequestState.value = when (resource) {
            is Resource.Success -> PurchaseState2.PackFetchedState(resource.value)
            else -> PurchaseState2.ErrorState(AppUtils.getErrorMessage(resource))
        }
    }
}

/**
 * Loads the pack's stickers; they arrive as PackFetchedState.
 */
fun StickerPackDetailsViewModel.loadStickerPack(packId: Int) {
    viewModelScope.launch { FetchStickerPackJob(this@loadStickerPack, packId).run() }
}
