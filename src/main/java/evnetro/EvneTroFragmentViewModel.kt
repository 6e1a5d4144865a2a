package evnetro

import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import repository.EmojiRepository

class EvneTroFragmentViewModel(
    val emojiRepository: EmojiRepository,
    val analyticsTracker: AnalyticsTracker
) : ViewModel() {

    /**
     * GetEmojisCoroutine's collector delivers emoji load results through this.
     */
    val emojisState = MutableLiveData<EmojiState>()
}
