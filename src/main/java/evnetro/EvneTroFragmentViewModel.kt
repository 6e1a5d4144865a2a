/*
 * Keeps the emoji load result in LiveData for the screen to observe. getEmojis starts a coroutine
 * bound to the view model's lifetime, and that coroutine fills emojisState.
 */
package evnetro

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.file.media.ProfileHolder as EmojiRepository
import app.videocall2.DispatcherHolder as AnalyticsTracker
import kotlinx.coroutines.launch

class EvneTroFragmentViewModel(
    val emojiRepository: EmojiRepository,
    val analyticsTracker: AnalyticsTracker
) : ViewModel() {

    val emojisState = MutableLiveData<EmojiState>()

    /** Loads the emoji list into [emojisState]. */
    fun getEmojis() {
        viewModelScope.launch { GetEmojisCoroutine(this@EvneTroFragmentViewModel)() }
    }
}
