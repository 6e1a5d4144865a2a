/*
 * Exposes sticker, GIF, emoji and banner state to the UI through LiveData fields and event
 * objects, and turns each UI call into a coroutine on viewModelScope. Every public method launches
 * its work and returns at once, with no return value. Jobs are cancelled with the scope when the
 * view model is cleared. Work started by separate calls runs independently with no ordering
 * between calls; only loadStickers orders two steps inside one coroutine.
 */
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
import conversations.dummy.loadGifCategories as loadGifCategoriesJob
import conversations.dummy.openStickerStore as openStickerStoreJob
import conversations.dummy.sendBlockerEmojiAnalytics as sendBlockerEmojiAnalyticsJob
import conversations.dummy.sendBlockerGifAnalytics as sendBlockerGifAnalyticsJob

/**
 * Constructor parameters are public vals, so code handed this instance, such as the job objects
 * built below, can reach them.
 */
class CommonUnlockProfileViewModel constructor(
    val userStickersLoader: UserStickerPacksRequest,
    val gifRepository: GifInteractor,
    val dummyProfilesRepository: CustomEmojiSource,
    val dummyLinkStore: GetPPIGames,
    val dummyProfileKeyEvent: UserContextInteractor,
    val registerWithPhoneAnalyticsRepository: RegistrationAnalyticsInteractor,
    val inAppPurchaseAnalyticsRepository: InAppPurchaseAnalyticsInteractor,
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
     * Starts as Hidden, so an observer receives a value as soon as it subscribes, before any load
     * has run.
     */
    val viewState = MutableLiveData<BannerState>(BannerState.Hidden)

    fun startLoading() {
        this.viewModelScope.launch { loadCustomEmojis() }
    }

    fun selectProfile(analyticsValue: AnalyticsValue) {
        this.viewModelScope.launch { sendBlockerStickerAnalytics(analyticsValue) }
    }

    /** Loads the sticker packs for the tray, then works out whether the tray shows its empty panel. */
    fun loadStickers() {
        // Both steps share one coroutine, so checkForEmptyTrayState runs only after
        // getCarouselStickers has returned. Launched separately, the check could run while the
        // stickers are still loading.
        this.viewModelScope.launch {
            getCarouselStickers()
            checkForEmptyTrayState()
        }
    }

    /** Reads whether the sticker promo tray has been seen; the answer goes to unlockSuccessEvent. */
    fun updateCarouselSticker() {
        this.viewModelScope.launch { checkPromoTray() }
    }

    /** Records that the sticker promo tray has been seen, unless it already was. */
    fun setUserHasSeenStickerPromoTry() {
        // A new job object is built on every call, given this view model, and invoked at once
        // inside the coroutine.
        this.viewModelScope.launch { SetUserHasSeenStickerPromoTrayJob(this@CommonUnlockProfileViewModel)() }
    }

    /** Loads the custom-emoji maker item, then the custom emojis. */
    fun loadEmojis() {
        this.viewModelScope.launch { getEmoji() }
    }

    fun loadGifCategories() {
        // Calls the imported top-level loadGifCategories through its alias. An unqualified call
        // here would resolve to this member function and recurse forever.
        this.viewModelScope.launch { loadGifCategoriesJob() }
    }

    fun openStickerStore() {
        // The alias avoids the same recursion into this member as in loadGifCategories.
        this.viewModelScope.launch { openStickerStoreJob() }
    }

    fun sendBlockerEmojiAnalytics(analyticsValue: AnalyticsValue) {
        // Aliased for the same reason: a plain call would resolve to this member.
        this.viewModelScope.launch { sendBlockerEmojiAnalyticsJob(analyticsValue) }
    }

    fun sendBlockerGifAnalytics(analyticsValue: AnalyticsValue) {
        // Aliased for the same reason: a plain call would resolve to this member.
        this.viewModelScope.launch { sendBlockerGifAnalyticsJob(analyticsValue) }
    }

    /** Logs the unlock tap in a companion chat. */
    fun sendDummyUnlockChatAnalytics() {
        // As in setUserHasSeenStickerPromoTry, a fresh job gets this view model and runs inside
        // the coroutine.
        this.viewModelScope.launch { SendDummyUnlockChatAnalyticsJob(this@CommonUnlockProfileViewModel)() }
    }
}
