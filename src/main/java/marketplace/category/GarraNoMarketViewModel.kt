/*
 * Holds the two face filter lists that market screens observe, each as LiveData of LoadableState.
 * The fetch extension functions set Loading, and the collectors write Success or Error. The
 * constructor values are public so those extensions can reach the dispatcher and interactors.
 */
package marketplace.category

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.marketplace.MarketplaceInteractors
import app.marketplace.item.MarketplaceItem
import app.review.PremiumTabChecker
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.common.model.LoadableState

class GarraNoMarketViewModel(
    val filterRepository: DispatcherHolder,
    val fetchUseCase        : MarketplaceInteractors,
    val tracker: PremiumTabChecker
) : ViewModel(){
    val originalGarraNo = MutableLiveData<LoadableState<List<MarketplaceItem.FaceFilterItem>>>()
    val premiumGarraNo = MutableLiveData<LoadableState<List<MarketplaceItem.FaceFilterItem>>>()
}
