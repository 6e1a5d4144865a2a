package conversations.dummy

import analytics2.RegistrationAnalyticsInteractor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.signout.SignOutCompletely
import app.ui.SingleLiveEvent
import conversations.ConversationsViewModelDeps
import kotlinx.coroutines.launch
import storage2.SharedPrefsInteractor

class CommonUnlockProfileViewModel2(
    val profileRepository: ConversationsViewModelDeps,
    val analyticsTracker: RegistrationAnalyticsInteractor,
    val eventLogger: SignOutCompletely,
    val preferences : SharedPrefsInteractor
) : ViewModel() {
    /**
     * SingleLiveEvent carries one-shot signals, so a value is not redelivered to a new observer.
     */
    val signOutEvent = SingleLiveEvent<Unit>()
    val errorMessage = SingleLiveEvent<String>()
    val navigationEvent = SingleLiveEvent<String>()

    /**
     * Loads (or makes and stores) the profile key; it is posted to errorMessage.
     */
    fun fetchDummyProfileKey() {
        viewModelScope.launch { fetchDummyProfileKeyCoroutine(this@CommonUnlockProfileViewModel2) }
    }

    /**
     * Marks the profile as unlocked on this device, signs the dummy out and hands the key on.
     */
    fun finishUnlockProfile(profileKey: String) {
        viewModelScope.launch { finishUnlockProfileCoroutine(this@CommonUnlockProfileViewModel2, profileKey) }
    }

    /**
     * Unlocking on another device: the same-device flag is cleared and the key fetched to show.
     */
    fun fetchForOtherDevice() {
        viewModelScope.launch {
            removeSameDeviceUnlockCoroutine(this@CommonUnlockProfileViewModel2)
            fetchDummyProfileKeyCoroutine(this@CommonUnlockProfileViewModel2)
        }
    }

    fun sendGrownUpClickAnalytics() {
        viewModelScope.launch { sendGrownUpClickAnalyticsCoroutine(this@CommonUnlockProfileViewModel2) }
    }

}
