/*
 * Drives the marketplace start-up: starts the balance load, reads the auth token to set isParent,
 * then posts the dialog event and the wallet button and starts refresh and banner loading in their
 * own jobs.
 */
package app.dialog.welcome

import androidx.lifecycle.viewModelScope
import app.ui.postEvent
import com.telvero.android.domain.auth.repository.model.AuthToken
import kotlinx.coroutines.launch

class StartCoroutine(private val viewModel: MarketplaceViewModel) {
    suspend fun run() {
        // Launched, not awaited, so the token read doesn't wait for the flow collection.
        viewModel.viewModelScope.launch {
            WalletBalanceCoroutine(viewModel).run()
        }
        val token = viewModel.authTokenSource.getToken()
        // Anything but a child token, including no token at all
        val isParent = token?.type != AuthToken.Type.CHILD
        val shouldShowDialog = viewModel.balanceRepository()
        if (!shouldShowDialog) {
            viewModel.isLoading.postEvent(isParent)
        }
        viewModel.isParent = isParent

        viewModel.walletBalanceLiveData.postValue(viewModel.walletRepository())
        viewModel.viewModelScope.launch {
            PaymentProfileCoroutine(viewModel).run(this)
        }
        viewModel.viewModelScope.launch {
            BannerStatusCoroutine(viewModel).run()
        }
    }
}
