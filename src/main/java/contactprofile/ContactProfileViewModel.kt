package contactprofile

import app.signup3.UpdateAdultAccount
import app.signup3.UpdateChildAccount
import analytics2.RegistrationAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvero.android.conversations.profile.update.BirthdateFieldUpdateArg
import com.telvero.android.conversations.profile.update.InformationFieldUpdateArg
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.AdultAccountUpdates
import com.telvero.android.domain.signup.model.ChildAccountUpdates
import com.telvero.android.navigation.ContactProfile
import com.telvero.android.navigation.ProfileDelete
import app.socket.subscribe.ConnectivityStatusPublisher
import app.file.media.GetImageSizeKt
import app.file.media.UploadImageFile
import invite.interactor.KidSendInvitationPermission
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.SingleLiveEvent
import app.caltalin.CaltaLin
import app.settings.permissions.ToggleChildFollowPathPermission
import app.settings.permissions.ToggleChildVideoCallPermission
import app.settings.permissions.TogglePresenceIndicatorPermission
import app.settings.permissions.ToggleTypingIndicatorPermission
import app.settings.permissions.toggleChildFollowPath
import app.settings.permissions.toggleChildVideoCall
import app.settings.permissions.togglePresenceIndicator
import app.settings.permissions.toggleTypingIndicator

class ContactProfileViewModel(
   val contactRepository: ProfileDataLoader,
   val settingsRepository: UploadImageFile,
    val permissionRepository: GetImageSizeKt,
    val adultAccountUpdater: UpdateAdultAccount,
    val childAccountUpdater: UpdateChildAccount,
    private val invitationPermission: KidSendInvitationPermission,
    private val videoCallPermission: ToggleChildVideoCallPermission,
    private val followPathPermission: ToggleChildFollowPathPermission,
    private val presenceIndicatorPermission: TogglePresenceIndicatorPermission,
    private val typingIndicatorPermission: ToggleTypingIndicatorPermission,
    private val presenceNotifier: ConnectivityStatusPublisher,
    val mergeAccount: SendAnalyticsEvent,
   val analyticsLogger: RegistrationAnalyticsInteractor
) : ViewModel() {

    private val scope = CaltaLin { viewModelScope }
    val closeEvent = SingleLiveEvent<Unit>()
    val backEvent = SingleLiveEvent<Unit>()
    val imageUri = SingleLiveEvent<Uri>()
    val contactProfileEvent = SingleLiveEvent<ContactProfile>()
    val birthdateUpdateEvent = SingleLiveEvent<BirthdateFieldUpdateArg>()
    val textEvent = SingleLiveEvent<String>()
    val informationUpdateEvent = SingleLiveEvent<InformationFieldUpdateArg>()
    val resourceResult = SingleLiveEvent<Resource<*>>()
    val profileDeleteEvent = SingleLiveEvent<ProfileDelete>()

    val messageEvent = SingleLiveEvent<String>()
    val countEvent = SingleLiveEvent<Int>()
    val settingEvent = SingleLiveEvent<Pair<String, String>>()

    val settingsItems = MutableLiveData<List<ContactProfileItem>>()
    /**
     * Reading before assignment throws IllegalStateException; set this before calling
     * updateChildAccount, which reads its id.
     */
    var contactProfile: ContactProfile by Delegates.notNull()

    /**
     * Two separate launches so one subscription suspending does not hold up the other; both are
     * cancelled with viewModelScope.
     */
    init {
        viewModelScope.launch {
            subscribeToNicknameUpdates()
        }
        viewModelScope.launch {
            SubscribeUserUpdatesAction(this@ContactProfileViewModel).subscribeUserUpdates(this)
        }
    }


    /**
     * Returns true only on Resource.Success; any other result is posted to resourceResult and
     * false is returned.
     */
    suspend fun updateAdultAccount(updates: AdultAccountUpdates): Boolean {
        val result = adultAccountUpdater.updateAdultAccount(updates)
        if (result !is Resource.Success) {
            resourceResult.value = result
            return false
        } else {
            return true
        }
    }

    /**
     * The child is always contactProfile.id, so contactProfile must already be assigned.
     */
    suspend fun updateChildAccount(updates: ChildAccountUpdates): Boolean {
        val result = childAccountUpdater.updateChildAccount(contactProfile.id, updates)
        if (result !is Resource.Success) {
            resourceResult.value = result
            return false
        } else {
            return true
        }
    }

    /**
     * The toggle runs on Dispatchers.IO; withContext resumes on the caller's dispatcher before
     * resourceResult is set. Success posts nothing.
     */
    suspend fun grantKidFollowPathPermission(id: Int, granted: Boolean) {
        val result = withContext(Dispatchers.IO) {
            toggleChildFollowPath(followPathPermission, id, granted)(this) as Resource<*>
        }
        if (result !is Resource.Success<*>) resourceResult.value = result
    }

    suspend fun grantKidInvitationPermission(id: Int, granted: Boolean) {
        val result = withContext(Dispatchers.IO) {
            invitationPermission.sendInvitationPermission(id, granted)
        }
        if (result !is Resource.Success) resourceResult.value = result
    }

    suspend fun grantKidMakeVideoCallPermission(id: Int, granted: Boolean) {
        val result = withContext(Dispatchers.IO) {
            toggleChildVideoCall(videoCallPermission, id, granted)(this) as Resource<*>
        }
        if (result !is Resource.Success<*>) resourceResult.value = result
    }

    /**
     * Unlike the other toggles, success also publishes the new state for that id.
     */
    suspend fun grantPresenceIndicatorPermission(id: Int, granted: Boolean) {
        val result = withContext(Dispatchers.IO) {
            togglePresenceIndicator(presenceIndicatorPermission, id, granted)(this) as Resource<*>
        }
        if (result !is Resource.Success<*>) {
            resourceResult.value = result
        } else {
            // The single granted flag is sent as both exposeClientStatus and isOnline.
            presenceNotifier.publish(id, exposeClientStatus = granted, isOnline = granted)
        }
    }

    suspend fun grantTypingIndicatorPermission(id: Int, granted: Boolean) {
        val result = withContext(Dispatchers.IO) {
            toggleTypingIndicator(typingIndicatorPermission, id, granted)(this) as Resource<*>
        }
        if (result !is Resource.Success<*>) resourceResult.value = result
    }

    /**
     * The Job is returned so the caller can join or cancel the log call.
     */
    fun logSettingsScreenAnalytics(screenName: String): Job = viewModelScope.launch {
        analyticsLogger.logScreenName(screenName)
    }
}
