/*
 * Loads the current adult and the family members, then builds the sorted item list that the picker
 * observes. It also holds the state that ShareInviteCoroutine reads: the stored inviteChannel,
 * adultId, familyItems and the repositories. loadFamilyMembers must run before requestInvite,
 * because the share step reads familyItems with !! and reads the lateinit channel. Results reach
 * the screen through LiveData and single-shot events.
 */
package invitation

import app.analytics2.AnalyticsValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.auth.interactor.GetCurrentAdult
import com.telvero.android.conversations.invitation.InviteChannel
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.FamilyMember
import app.signup3.FamilyMemberLoader
import invite.interactor.CreateContactCodes
import app.caltalin.CaltaLin
import analytics2.SendAnalyticsEvent
import app.ui.SingleLiveEvent
import app.util2.AppUtils
import kotlinx.coroutines.launch

class FamilyMemberPickerViewModel constructor(
    val accountRepository: FamilyMemberLoader,
    val adultRepository: GetCurrentAdult,
    val inviteRepository: CreateContactCodes,
    val inviteApi: SendAnalyticsEvent
) : ViewModel() {

    /**
     * Set by StartFamilyPickerCoroutine; reading it before loadFamilyMembers has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var inviteChannel: InviteChannel

    /**
     * Stays -1 until the current adult is fetched. fromFamilyMember and the share analytics
     * compare member ids against it.
     */
    var adultId = -1

    val loader = CaltaLin { viewModelScope }

    val familyItems = MutableLiveData<List<FamilyMemberItem>>()

    val hasLoaded = MutableLiveData<Boolean>()

    val isLoading = MutableLiveData<Boolean>()

    val shareCompleteEvent = SingleLiveEvent<Unit>()

    val emailInviteEvent = SingleLiveEvent<InviteData>()

    val textInviteEvent = SingleLiveEvent<InviteData>()

    /**
     * Gets the current adult and loads the adult and kids.
     */
    suspend fun loadFamilyItems(): Resource<*> {
        val adultResult = adultRepository.execute()
        // A failed adult lookup is returned unchanged, and adultId and familyItems are left
        // untouched.
        if (adultResult !is Resource.Success) {
            return adultResult
        }
        adultId = adultResult.value.id
        val familyResult = accountRepository.loadFamilyMembers()
        // When loading the members fails, that resource is returned and hasLoaded is not set.
        if (familyResult is Resource.Success) {
            val familyMemberItems = familyResult.value
            // A member whose id matches the current adult goes here whatever its role. Other
            // members appear only if their role is ADULT or KID.
            val onlyMe = filterOnlyMe(familyMemberItems, adultId)
            val parents = filterOnlyAdults(familyMemberItems, adultId)
                .sortedWith(AdultFirstNameComparator())
            val kids = filterOnlyKids(familyMemberItems).sortedWith(KidFirstNameComparator())
            // Kids first, then the other adults, then the current adult
            val items = (kids + (parents + onlyMe)).map { fromFamilyMember(it) }
            // sortedWith is stable, so items that tie on role and on isMe keep the concatenated
            // name order; the final order between roles follows the declaration order of the role
            // type. Example: with adults Ann and Bob plus the current adult Zoe, all three tie on
            // role, so Zoe moves ahead of Ann and Bob, who stay in that order.
            familyItems.value = items.sortedWith(SelectedFirstComparator(ItemNameComparator()))
            hasLoaded.value = true
        }
        return familyResult
    }

    private fun filterOnlyMe(familyMemberItems: List<FamilyMember>, adultId: Int) =
        familyMemberItems.filter {
            it.id == adultId
        }

    private fun filterOnlyAdults(familyMemberItems: List<FamilyMember>, adultId: Int) =
        familyMemberItems.filter {
            it.id != adultId && it.role == FamilyMember.Role.ADULT
        }

    private fun filterOnlyKids(familyMemberItems: List<FamilyMember>) =
        familyMemberItems.filter {
            it.role == FamilyMember.Role.KID
        }

    /**
     * The fourth and sixth arguments are both true only for the current adult.
     */
    private fun fromFamilyMember(it: FamilyMember): FamilyMemberItem {
        return FamilyMemberItem(
            it.id,
            AppUtils.getThumbnailUrl(it.profilePicture?.id),
            it.firstName,
            it.id == adultId,
            it.role,
            it.id == adultId
        )
    }

    /** Stores the channel, then loads the family; the loader runs it. */
    suspend fun loadFamilyMembers(channel: InviteChannel): Resource<*> = StartFamilyPickerCoroutine(this, channel)()

    /** Creates a contact code for the selected members and hands it to the channel's invite. */
    fun requestInvite(channel: InviteChannel) {
        viewModelScope.launch { ShareInviteCoroutine(this@FamilyMemberPickerViewModel, channel)(this) }
    }

    /**
     * The when covers EMAIL and TEXT with no else branch.
     */
    fun toContactCodeMethod(channel: InviteChannel): AnalyticsValue {
        return when (channel) {
            InviteChannel.EMAIL -> AnalyticsValue.SHARE_CONTACT_CODE_METHOD_EMAIL
            InviteChannel.TEXT -> AnalyticsValue.SHARE_CONTACT_CODE_METHOD_TEXT
        }
    }

}
