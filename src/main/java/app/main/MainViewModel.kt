/*
 * Holds the main screen's start routing and the outputs the activity observes. startTask runs
 * StartTask in viewModelScope. internalStart and internalStartWithInviteCode read the stored auth
 * token. When signed out, they post a MainState. When signed in, they fire a home-type event
 * chosen by token type. Most outputs are SingleLiveEvents; isLoading and showProgress are plain
 * MutableLiveData.
 */
package app.main

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.auth.interactor.ClearAuthTokenInteractor
import domain.auth.interactor.GetAuthTokenInteractor
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.signup.model.VeldeLixInvitation
import app.settings.SettingsStore
import app.ui.SingleLiveEvent
import liveevent.fire
import liveevent.fireWith
import kotlinx.coroutines.launch
import notifications.NotificationCanceller
import app.signup3.GetVeldeLixInvitation
import app.videocall2.SharedCallState

class MainViewModel(
    val authTokenRepository: GetAuthTokenInteractor,
    val signupRepository: ClearAuthTokenInteractor,
    val preferences: GetVeldeLixInvitation,
    val testRestart: SharedCallState,
    val onboardingTracker: SendAnalyticsEvent,
    val workManager: NotificationCanceller,
    val remoteConfigManager: SettingsStore
) : ViewModel() {
    var started = false

    val isLoading = MutableLiveData<Boolean>()
    val homeEvent = SingleLiveEvent<Unit>()
    val refreshEvent = SingleLiveEvent<Unit>()
    val showProgress = MutableLiveData<Boolean>()
    val veldeLixConfirmedEvent = SingleLiveEvent<Unit>()
    val familyHomeEvent = SingleLiveEvent<Unit>()
    val obteRelEvent = SingleLiveEvent<Unit>()
    val showErrorEvent = SingleLiveEvent<Unit>()
    val adultInviteEvent = SingleLiveEvent<String>()
    val mainState = SingleLiveEvent<MainState>()
    val signupEvent = SingleLiveEvent<Unit>()
    val startEvent = SingleLiveEvent<Unit>()
    val restartEvent = SingleLiveEvent<Unit>()

    var invitationCode: String? = null

    /**
     * Runs the start routing; isContactSync marks a start from the install referrer's contact
     * sync, contactRequestHandler is the co-parent invitation code (or referrer) to follow.
     */
    fun startTask(isContactSync: Boolean = false, contactRequestHandler: String?) {
        // Running in viewModelScope ties StartTask to the view model's lifetime: it is cancelled
        // when the view model is cleared, not when the activity is recreated.
        viewModelScope.launch {
            StartTask(this@MainViewModel, isContactSync, contactRequestHandler).run(this)
        }
    }

    suspend fun internalStart() {
        val token = authTokenRepository.getToken()
        if (token == null) {
            // Signed out: clear leftover notifications and show the landing state
            workManager.notificationManager.cancelAll()
            mainState.value = MainState.Idle
        } else {
            // Adult and child tokens share homeEvent. Any other token type fires nothing and posts
            // no state.
            when (token.type) {
                AuthToken.Type.ADULT, AuthToken.Type.CHILD -> homeEvent.fire()
                AuthToken.Type.FAMILY -> familyHomeEvent.fire()
                else -> Unit
            }
        }
    }

    /**
     * Same token check as internalStart, but carrying an invitation. A signed-out user sees the
     * invitation state instead of Idle, and the notification cancelling is skipped.
     */
    suspend fun internalStartWithInviteCode(invitation: VeldeLixInvitation) {
        val token = authTokenRepository.getToken()
        if (token == null) {
            // Fields map by position: invitation.id becomes inviteCode, firstName the invitee
            // name, and sender.firstName the inviter name.
            mainState.value = MainState.VeldeLixInvitation(
                invitation.id,
                invitation.firstName,
                invitation.sender.firstName,
                invitation.otherFamilyMembers
            )
        } else {
            when (token.type) {
                // Only an adult account receives the invite code. Child and family tokens route
                // home as in internalStart, and the invitation is dropped.
                AuthToken.Type.ADULT -> adultInviteEvent.fireWith(invitation.id)
                AuthToken.Type.CHILD -> homeEvent.fire()
                AuthToken.Type.FAMILY -> familyHomeEvent.fire()
                else -> Unit
            }
        }
    }
}
