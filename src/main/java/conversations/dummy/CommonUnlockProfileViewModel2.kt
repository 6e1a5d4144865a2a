package conversations.dummy

import analytics2.RegistrationAnalyticsInteractor
import androidx.lifecycle.ViewModel
import app.signout.SignOutCompletely
import app.ui.SingleLiveEvent
import conversations.ConversationsViewModelDeps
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

}
