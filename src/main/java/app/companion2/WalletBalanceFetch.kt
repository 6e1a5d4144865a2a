package app.companion2

import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * Loads the wallet balance once when the screen starts; later reloads come from the view
 * model's refresh events. Like those, only Success updates the shown balance.
 */
class WalletBalanceFetch(
    private val viewModel: CompanionDetailsViewModel
) {
    suspend fun execute() {
        viewModel.balanceFlowSource.paymentProfile()
            .flowOn(viewModel.ioDispatcher.defaultDispatcher)
            .collect {
                if (it is Resource.Success) viewModel.walletBalance.value = LoadableState.Success(it.value)
            }
    }
}
