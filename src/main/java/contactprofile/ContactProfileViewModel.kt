/*
 * Holds a contact profile screen's state and turns its actions into events the screen observes.
 * Account updates and permission toggles are suspend calls: a failed Resource is posted to
 * resourceResult and a success posts nothing. The presence toggle is the exception, since its
 * success also publishes the new status. contactProfile must be set before updateChildAccount or
 * profileActionSelected reads it. Two subscriptions start in init and run for the life of
 * viewModelScope, while photo upload and user-update subscription are handed to helpers built with
 * this view model.
 */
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
import app.ui.emit
import contactprofile.start as startLoading
import java.io.File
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

    val scope = CaltaLin { viewModelScope }
    /**
     * Events the screen observes; resourceResult receives every non-success Resource from the
     * update and permission methods below.
     */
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
    val copyEvent = SingleLiveEvent<String>()

    /**
     * Rows shown on the screen; as plain LiveData it keeps its last list for observers that attach
     * later.
     */
    val settingsItems = MutableLiveData<List<ContactProfileItem>>()
    /**
     * Reading this before it is assigned throws IllegalStateException, and both updateChildAccount
     * and profileActionSelected read it.
     */
    var contactProfile: ContactProfile by Delegates.notNull()

    /**
     * Each subscription gets its own coroutine, so one that keeps suspending does not hold up the
     * other; both are cancelled when the view model is cleared.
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
     * Returns true only for Resource.Success; any other Resource is posted to resourceResult and
     * false is returned, so a caller can stop on false while the screen shows the error.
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
     * Same contract as updateAdultAccount, but the update is keyed by contactProfile.id, so start
     * must have set the profile first.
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
     * The toggle helper returns a function, which is invoked with the IO coroutine scope and cast
     * to Resource; a success is silent and nothing is returned to the caller.
     */
    suspend fun grantKidFollowPathPermission(id: Int, granted: Boolean) {
        val result = withContext(Dispatchers.IO) {
            toggleChildFollowPath(followPathPermission, id, granted)(this) as Resource<*>
        }
        if (result !is Resource.Success<*>) resourceResult.value = result
    }

    /**
     * Unlike the other toggles, this calls the interactor directly rather than through a toggle
     * helper, and its result needs no cast.
     */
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

    suspend fun grantPresenceIndicatorPermission(id: Int, granted: Boolean) {
        val result = withContext(Dispatchers.IO) {
            togglePresenceIndicator(presenceIndicatorPermission, id, granted)(this) as Resource<*>
        }
        // Publishing only after success means no status goes out for a change that failed; for
        // example, granted=false on success publishes offline and hidden.
        if (result !is Resource.Success<*>) {
            resourceResult.value = result
        } else {
            // The single granted flag is sent as both exposeClientStatus and isOnline.
            presenceNotifier.publish(id, exposeClientStatus = granted, isOnline = granted)
        }
    }

    /**
     * Follows the same pattern as grantKidFollowPathPermission: the work runs on IO, and only a
     * failure is posted.
     */
    suspend fun grantTypingIndicatorPermission(id: Int, granted: Boolean) {
        val result = withContext(Dispatchers.IO) {
            toggleTypingIndicator(typingIndicatorPermission, id, granted)(this) as Resource<*>
        }
        if (result !is Resource.Success<*>) resourceResult.value = result
    }

    /** Loads [profile]'s rows; the loader shows the load and lets a failed one be tried again. */
    fun start(profile: ContactProfile) {
        scope.launch({ startLoading(profile) }, false)
    }

    /** Asks the screen to copy [text]; nothing to copy asks nothing. */
    fun copyRequested(text: String?) {
        text?.let { copyEvent.emit(it) }
    }

    /**
     * The only profile action, deleting the account, opens the deletion of this profile: a kid's,
     * a grown-up's with a family (a kid or a co-parent), or a grown-up's alone.
     */
    fun profileActionSelected(action: ContactProfileItem.ContactProfileAction) {
        // A grown-up whose familyAttributes is null, or has both hasKid and hasVeldelix false,
        // gets SoloAdultProfile. For example, hasKid=false and hasVeldelix=true gives
        // FamilyAdultProfile.
        when (action) {
            ContactProfileItem.ContactProfileAction.DELETE_ACCOUNT -> profileDeleteEvent.emit(
                if (contactProfile.type == ContactProfile.ContactType.KID) ProfileDelete.KidProfile(contactProfile.id, contactProfile.firstName)
                else contactRepository.familyAttributes?.takeIf { it.hasKid || it.hasVeldelix }
                    ?.let { ProfileDelete.FamilyAdultProfile(it) } ?: ProfileDelete.SoloAdultProfile
            )
        }
    }

    /** Uploads [file] as this profile's new photo and shows it once the account has it. */
    fun uploadNewPhoto(file: File) {
        // The helper is built and invoked inside viewModelScope, so an upload still running when
        // the view model is cleared is cancelled.
        viewModelScope.launch { UploadNewPhotoCoroutine(this@ContactProfileViewModel, file)() }
    }

    /** Logs that merging a dummy kid into this kid's profile was started. */
    fun sendLinkAnalytics() {
        viewModelScope.launch { sendLinkChildDummyAnalytics() }
    }

    /**
     * The Job is returned so a caller can wait for the log call or cancel it.
     */
    fun logSettingsScreenAnalytics(screenName: String): Job = viewModelScope.launch {
        analyticsLogger.logScreenName(screenName)
    }
}
