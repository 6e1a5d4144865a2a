/*
 * Collects the wallet's payment profile flow on the default dispatcher and stores each successful
 * emission in walletBalanceState as LoadableState.Success.
 */
package sticker.details

import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class WalletBalanceJob(val viewModel: StickerPackDetailsViewModel) {

    suspend fun run() {
        viewModel.walletBalanceRepository
            .paymentProfile()
            .flowOn(viewModel.contentRepository.defaultDispatcher)
            .collect { resource ->
                if (resource is Resource.Success) {
                    viewModel.walletBalanceState.value = LoadableState.Success(resource.value)
                }
            }
    }
}
