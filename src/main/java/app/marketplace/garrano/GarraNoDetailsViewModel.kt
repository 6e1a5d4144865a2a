/*
 * Holds the face-filter purchase arguments and the collaborators that the garrano extension
 * functions use. It exposes the LiveData streams those functions write: purchaseState for view
 * loading and errors, eventState for wallet events, navigationState for purchase navigation and
 * zoonyBalance for the last balance read. resolveAccountType chooses the navigation event from the
 * stored auth token's type.
 */
package app.marketplace.garrano

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.marketplace.EligibilityHolder
import app.marketplace.MarketplaceInteractors
import app.marketplace.ShowKcLearnMoreButton
import app.marketplace.ShowWalletButton
import app.ui.event.MarketplaceEvent
import app.ui.event.PurchaseEvent
import app.ui.event.WalletEvent
import app.videocall2.DispatcherHolder
import app.wallet.ItemRequestInteractor
import app.wallet.PaymentProfileSource
import com.telvero.android.domain.auth.repository.model.AuthToken
import domain.auth.interactor.GetAuthTokenInteractor
import com.telvero.android.marketplace.model.MarketplaceArgs

class GarraNoDetailsViewModel(
    arguments: MarketplaceArgs.MarketplaceFaceFilterArgs,
    val authRepository: GetAuthTokenInteractor,
    val balanceCheckUseCase: ShowWalletButton,
    val clubStatusUseCase: ShowKcLearnMoreButton,
    val paymentProfileSource: PaymentProfileSource,
    val dispatcherHolder: DispatcherHolder,
    val faceFilterRepository: ItemRequestInteractor,
    val interactors: MarketplaceInteractors,
    val eligibilityHolder: EligibilityHolder
) : ViewModel() {

    val args = arguments
    internal val purchaseState = MutableLiveData<MarketplaceEvent>()
    val eventState = MutableLiveData<WalletEvent>()
    val navigationState = MutableLiveData<PurchaseEvent>()
    /**
     * Stays null until a balance read succeeds, and the purchase check counts null as 0.
     */
    val zoonyBalance = MutableLiveData<Int>()


    /**
     * Only a CHILD token maps to OnRetry; any other type, or no token, maps to
     * OnClose.
     */
    suspend fun resolveAccountType() {
        val token = authRepository.getToken()
        // With no token the safe call yields null, which never equals CHILD.
        val isChild = token?.type == AuthToken.Type.CHILD
        // Assigning value directly needs the main thread, because LiveData's setValue only works
        // there.
        navigationState.value = if (isChild) {
            PurchaseEvent.OnRetry
        } else {
            PurchaseEvent.OnClose
        }
    }
}
