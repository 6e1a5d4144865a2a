/*
 * Builds the avatar list for an account switcher from family members and handles sign-out and
 * screen analytics. proceedAccountSwitch reads the stored parent id and overwrites it when the
 * token is adult. It then keeps the matching members, maps them to avatar views, sorts them by
 * type and publishes them through avatars. signOut runs the sign-out interactor, logs the logout
 * and then fires signOutEvent. SignOutFunction exposes that as a no-argument callback.
 */
package app.signin

import analytics2.SendAnalyticsEvent
import analytics2.SendAnalyticsUserProperties
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import app.caltalin.CaltaLin
import app.reaction2.ChatItemCache
import app.signout.SignOutCompletely
import app.signup3.FamilyMemberLoader
import app.ui.SingleLiveEvent
import app.ui.call
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.signup.model.FamilyMember
import com.telvero.android.domain.signup.model.FamilyMember.Role.ADULT
import com.telvero.android.domain.signup.model.FamilyMember.Role.DUMMY
import com.telvero.android.domain.signup.model.FamilyMember.Role.KID
import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import com.telvero.android.ui_components.model.AvatarView
import domain.auth.interactor.AdultOrChildToFamilyToken
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.launch
import storage2.SharedPrefsInteractor

class AccountSwitcherViewModel(
    val accountRepository: GetAuthTokenInteractor,
    val userRepository: FamilyMemberLoader,
    val preferencesRepository: AdultOrChildToFamilyToken,
    val familyRepository: ChatItemCache,
    val identityRepository: SignOutCompletely,
    private val sharedValueStore: SharedPrefsInteractor,
    private val analyticsTracker: SendAnalyticsEvent,
    private val identityResetter: SendAnalyticsUserProperties,
) : ViewModel() {

    /**
     * This holds the sorted avatars produced by proceedAccountSwitch.
     */
    val avatars: MutableLiveData<List<AvatarView>> = MutableLiveData()

    val caltaLin = CaltaLin({ viewModelScope })
    /**
     * This lets signOut be passed where a no-argument function is expected.
     */
    val onSignOutRequest = SignOutFunction(this)

    val signOutEvent = SingleLiveEvent<Unit>()
    val idEvent = SingleLiveEvent<Int>()
    val countEvent = SingleLiveEvent<Int>()
    val completionEvent = SingleLiveEvent<Unit>()

    /**
     * The result is returned unchanged, so this works as a pass-through step whose effects are the
     * stored parent id and the avatars value.
     */
    suspend fun proceedAccountSwitch(
        authToken: AuthToken,
        result: Resource.Success<List<FamilyMember>>,
    ): Resource.Success<List<FamilyMember>> {
        val type = SharedValueType.TYPE_INTEGER
        val key = "parent_user_id"
        var parentUserId =
            (sharedValueStore.getValueFromPrefs(type, key) as SharedValue.SharedIntValue).value
        // For an adult token, each adult's id is saved and assigned in turn, so the last adult
        // wins. With adults 5 then 9, the stored id and parentUserId end up as 9.
        if (authToken.type == AuthToken.Type.ADULT) {
            result.value.filter { it.role == ADULT }
                .map {
                    sharedValueStore.saveValueToPrefs(SharedValue.SharedIntValue(type, key, it.id))
                    parentUserId = it.id
                }
        }
        val data = mutableListOf<AvatarView>()
        // With parent id 7, members adult 7, adult 8, kid 3 and dummy 4 keep only 7 and 3. With
        // parent id -1, both adults and the kid stay. Dummy members pass only when their id equals
        // the parent id.
        result.value.filter {
            (parentUserId == -1 && it.role == ADULT) ||
                (it.id == parentUserId) || it.role == KID
        }
            .forEach {
                val path = it.profilePicture?.id
                // The profile picture id may be null when the member has no picture.
                val thumbnailUrl = AppUtils.getThumbnailUrl(path)

                val type =
                    when (it.role) {
                        ADULT -> AvatarView.Type.PARENT
                        // Dummy members are shown as children.
                        KID, DUMMY -> AvatarView.Type.CHILD
                    }

                data.add(
                    AvatarView(
                        familyMemberId = it.id,
                        avatarUrl = thumbnailUrl,
                        firstName = it.firstName,
                        lastName = it.lastName,
                        nickname = it.nickname,
                        type = type,
                    ),
                )
            }
        // sortedWith is stable, so members of the same type keep their original order. Setting
        // value directly requires the main thread.
        avatars.value = data.sortedWith(AvatarViewComparator())
        return result
    }

    suspend fun loadAccounts() = AccountSwitcherStartContinuation(this).invoke()

    fun logAccountSwitchScreenAnalytics(eventName: String, currentAccType: String) {
        viewModelScope.launch {
            // An empty account type sends only the screen name; otherwise the user type is sent as
            // well.
            if (currentAccType.isEmpty()) {
                analyticsTracker.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, eventName)
            } else {
                analyticsTracker.sendEventWithParams(
                    AnalyticsEvent.SCREEN_VIEW,
                    listOf(
                        AnalyticsParam.SCREEN_NAME to eventName,
                        AnalyticsParam.USER_TYPE to currentAccType,
                    ),
                )
            }
        }
    }

    fun resetUserIdentity() {
        viewModelScope.launch {
            identityResetter.resetUserIdentity()
        }
    }

    /**
     * Sign-out finishes before the logout event is sent and before listeners are told through
     * signOutEvent. The launched Job is returned.
     */
    fun signOut() = viewModelScope.launch {
        identityRepository.execute()
        analyticsTracker.sendEventWithUserType(AnalyticsEvent.LOGOUT, AnalyticsParam.SOURCE, AnalyticsValue.PROFILE_SWITCH)
        signOutEvent.call()
    }
}
