/*
 * Fetches the marketplace banner in viewModelScope and posts it to bannerStatus, skipping the post
 * on null.
 */
package wallet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun WalletViewModel.getMarketplaceBannerStatus() {
        viewModelScope.launch {
            val banner = bannerRepository()
            if (banner != null) {
                bannerStatus.postValue(banner)
            }
        }
    }
