package conversations.dummy

import analytics2.InAppPurchaseAnalyticsInteractor
import analytics2.RegistrationAnalyticsInteractor
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsValue
import app.chat.BannerState
import app.content.model.ContentItem
import app.emoji.CustomEmojiSource
import app.gifs2.GifInteractor
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource
import com.telvero.android.domain.gifs.model.GifCategory
import com.telvero.android.domain.stickers.model.StickerPack
import emoji.EmojiKey
import ppi.interactor.GetPPIGames
import ppi.interactor.UserContextInteractor
import stickers3.UserStickerPacksRequest

/**
 * Screen state for unlocking a profile. Events are SingleLiveEvent for one-time actions, and
 * states are MutableLiveData so observers get the latest value.
 */
class CommonUnlockProfileViewModel constructor(
    val dummyProfileRepository: UserStickerPacksRequest,
    val analyticsRepository: GifInteractor,
    val profileUnlockRepository: CustomEmojiSource,
    val dummyLinkStore: GetPPIGames,
    val dummyProfileKeyEvent: UserContextInteractor,
    val accountRepository: RegistrationAnalyticsInteractor,
    val navigator: InAppPurchaseAnalyticsInteractor,
    ) : ViewModel() {

    var initialized: Boolean = false

    val stickerPacks = MutableLiveData<List<StickerPack>>()
    val closeEvent = SingleLiveEvent<Unit>()
    val unlockSuccessEvent = SingleLiveEvent<Boolean>()
    val gifCategories = MutableLiveData<List<GifCategory>>()
    val refreshEvent = SingleLiveEvent<Unit>()
    val dummyProfiles = SingleLiveEvent<List<EmojiKey>>()
    val uiState = MutableLiveData<ContentItem.ActivityItem>()
    val resourceEvent = SingleLiveEvent<Resource<*>>()
    /**
     * Starts as Hidden, so an observer gets a banner state before any load finishes.
     */
    val viewState = MutableLiveData<BannerState>(BannerState.Hidden)

    /**
     * Launches and returns at once. Each call starts another load.
     */
    fun startLoading() {
        this.viewModelScope.launch { loadCustomEmojisCoroutine(this@CommonUnlockProfileViewModel) }
    }

    /**
     * Launches without waiting, so the caller is never blocked by the analytics send.
     */
    fun selectProfile(analyticsValue: AnalyticsValue) {
        this.viewModelScope.launch { sendBlockerStickerAnalyticsCoroutine(this@CommonUnlockProfileViewModel, analyticsValue) }
    }
}
