/*
 * Holds the two sources and two LiveData values that loadWallet and getMarketplaceBannerStatus
 * write: walletState starts as EmptyState, while bannerStatus has no value until a banner is
 * posted.
 */
package wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.marketplace.MarketplaceBannerSource
import app.wallet.BuildWalletHouseholdDependencies
import com.telvero.android.domain.marketplace.model.MarketplaceBanner
import app.household2.FamilyState

class WalletViewModel(
    val memberRepository: BuildWalletHouseholdDependencies,
    val bannerRepository: MarketplaceBannerSource
) : ViewModel() {

    val walletState = MutableLiveData<FamilyState>(FamilyState.EmptyState)
    val bannerStatus = MutableLiveData<MarketplaceBanner>()
}
