package app.fields

import app.ui.LiveEventUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.SendAnalyticsEvent
import app.messaging3.UpdateNicknameInteractor
import app.signup3.UpdateAdultAccount
import app.signup3.UpdateChildAccount
import app.ui.SingleLiveEvent
import app.ui.sendEvent
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.AdultAccountUpdates
import com.telvero.android.domain.signup.model.ChildAccountUpdates
import com.telvero.android.navigation.ContactProfile
import com.telvero.android.navigation.ContactProfile.ContactType
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.properties.Delegates

/**
 * Drives the edit of one field of a contact profile: a first and last name, or a nickname. Set
 * contactProfile and informationPayload before calling sendUpdatedInformation, because
 * reading either one unset throws IllegalStateException.
 */
class InformationFieldViewModel(
    private val informationRepository: GetCurrentAccountInteractor,
    private val accountRepository: UpdateNicknameInteractor,
    private val childAccountRepository: UpdateChildAccount,
    private val adultAccountRepository: UpdateAdultAccount,
    val analyticsTracker: SendAnalyticsEvent
) : ViewModel() {

    /** Emits the failed [Resource] of the account lookup or of the nickname or name update */
    val updateResult = SingleLiveEvent<Resource<*>>()
    /** Emits string res id on successful nickname update */
    val successEvent = SingleLiveEvent<Int>()
    /** Emits the updated last name of a veldelix to update the view */
    val veldelixNameEvent = SingleLiveEvent<String>()
    /** Emits [Unit] when user should be taken back */
    val navigateBackEvent = SingleLiveEvent<Unit>()
    val finishEvent = SingleLiveEvent<Unit>()

    val fieldOptions = MutableLiveData<List<InformationFieldItem>>()
    /** Emits [Boolean] when value[true] when network request to update info field started and value[false] when finished */
    val isLoading = MutableLiveData<Boolean>()

    /** Profile whose field is being updated and the new field data */
    var contactProfile: ContactProfile by Delegates.notNull()
    var informationPayload: InformationFieldPayload by Delegates.notNull()

    /** Updates first and last name of an adult or a veldelix account */
    private suspend fun updateName(
        newLastName: String?,
        newFirstName: String?
    ): Resource<*> {
        // ADULT profiles update the current adult account. VELDELIX profiles update the child
        // account keyed by contactProfile.id. Any other type throws IllegalStateException. Null
        // names stay null. Other names are lowercased with Locale.US, so the result does not
        // depend on the device locale, and then trimmed.
        return when (contactProfile.type) {
            ContactType.ADULT -> {
                val updates = AdultAccountUpdates(
                    lastName = newLastName?.lowercase(Locale.US)?.trim(),
                    firstName = newFirstName?.lowercase(Locale.US)?.trim()
                )
                adultAccountRepository.updateAdultAccount(updates)
            }
            ContactType.VELDELIX -> {
                val updates =
                    ChildAccountUpdates(
                        lastName = newLastName?.lowercase(Locale.US)?.trim(),
                        firstName = newFirstName?.lowercase(Locale.US)?.trim()
                    )
                childAccountRepository.updateChildAccount(contactProfile.id, updates)
            }
            else -> error("Veldelix account name can't be changed")
        }.let { result ->
            if (result is Resource.Success) Resource.Success(-1) else result.mapError()
        }
    }

    /**
     * Changes nickname of a child or a veldelix.
     * Returns string resource id in result value.
     **/
    private suspend fun updateNickname(childId: Int, newNickname: String?): Resource<*> {
        // For CHILD, the profile id is sent as childId and no userId is given. For VELDELIX, the
        // current account id is sent as childId and the profile id as userId. ADULT and other
        // types throw IllegalStateException.
        return when (contactProfile.type) {
            ContactType.KID ->
                accountRepository.updateNickname(id = contactProfile.id, userId = null, nickname = newNickname.orEmpty())
            ContactType.VELDELIX -> {
                accountRepository.updateNickname(id = childId, userId = contactProfile.id, nickname = newNickname.orEmpty())
            }
            else -> error("Adult account does not have nickname attribute")
        }.let { result ->
            if (result is Resource.Success) Resource.Success(R.string.nickname_topic) else result.mapError()
        }
    }

    /** Leaves the field without saving it. */
    fun goBack() = LiveEventUtils.fire(finishEvent)

    /** Sends the update of a field and emits the outcome to the matching live data */
    fun sendUpdatedInformation() {
        viewModelScope.launch {
            isLoading.setValue(true)
            // If the account lookup fails, loading is cleared, the failed resource is emitted, and
            // no update is sent.
            val account = when (val res = informationRepository.getCurrentAccount(false)) {
                is Resource.Success -> res.value
                else -> {
                    isLoading.value = false
                    updateResult.value = res
                    return@launch
                }
            }

            // The payload is captured in a local value so the branches can smart cast it. The var
            // property itself cannot be smart cast.
            val updateResource = when (val updatePayload = informationPayload) {
                is InformationFieldPayload.EditableField ->
                    updateName(
                        newFirstName = updatePayload.firstValue,
                        newLastName = updatePayload.lastValue
                    )
                is InformationFieldPayload.HintedField ->
                    updateNickname(childId = account.id, newNickname = updatePayload.value)
            }

            // Loading is cleared before either the success or the failure outcome is emitted.
            isLoading.value = false
            when (updateResource) {
                is Resource.Success -> {
                    when (informationPayload) {
                        is InformationFieldPayload.HintedField -> {
                            accountRepository.repository.refresh()
                            // This cast holds because updateNickname only ever succeeds with
                            // R.string.nickname_topic.
                            successEvent.value = updateResource.value as Int
                        }
                        is InformationFieldPayload.EditableField -> {
                            // Other profile types never reach this point, because updateName has
                            // already thrown for them.
                            when (contactProfile.type) {
                                ContactType.ADULT -> navigateBackEvent.sendEvent()
                                ContactType.VELDELIX ->
                                    veldelixNameEvent.value =
                                        (informationPayload as InformationFieldPayload.EditableField).lastValue
                                else -> throw IllegalArgumentException("Veldelix name can't be changed")
                            }
                        }
                    }
                }
                else -> updateResult.value = updateResource
            }
        }
    }
}
