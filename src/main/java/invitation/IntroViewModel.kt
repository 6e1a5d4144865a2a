package invitation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.caltalin.CaltaLin
import app.ui.SingleLiveEvent
import analytics2.SendAnalyticsEvent
import com.telvero.android.conversations.invitation.InviteChannel
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactCodesResponse
import com.telvero.android.domain.signup.model.AdultAccount
import domain.auth.interactor.GetCurrentAdult
import invite.interactor.CreateContactCodes
import kotlinx.coroutines.launch

/**
 * ViewModel for invitation screen.
 */
class IntroViewModel(
    private val accountRepository: GetCurrentAdult,
    private val contactCodeRepository: CreateContactCodes,
    val analytics: SendAnalyticsEvent
) : ViewModel() {

    /**
     * Loads the current adult and, for solo accounts only, their contact codes. Any non-success
     * result is returned unchanged.
     */
    suspend fun performInitialLoading(): Resource<*> {
        val accountResult = accountRepository.execute()
        if (accountResult !is Resource.Success) return accountResult
        val account = accountResult.data
        // Non-solo accounts skip the code request, so currentCodes stays uninitialized for them.
        if (!account.isSolo) {
            this.currentAdult = account
            return accountResult
        }

        val listOfAccountIds = listOf(account.id)

        // A failed code request is returned instead of the account result
        val codesResult = contactCodeRepository(adultIds = listOfAccountIds)
        // A failed code request leaves both currentCodes and currentAdult unset.
        if (codesResult !is Resource.Success) return codesResult
        currentCodes = codesResult.data
        // currentAdult is set only after the codes succeed, so a solo currentAdult guarantees
        // currentCodes can be read.
        currentAdult = account
        return accountResult
    }

    public val emailChannelEvents = SingleLiveEvent<InviteData>()
    public val textChannelEvents = SingleLiveEvent<InviteData>()
    public val channelEvents = SingleLiveEvent<InviteChannel>()

    /**
     * Reading either lateinit property before performInitialLoading has set it throws.
     */
    public lateinit var currentCodes: ContactCodesResponse

    public lateinit var currentAdult: AdultAccount

    private val scopeHolder =  CaltaLin { viewModelScope }

    fun logInvitationScreenAnalytics(screenName: String) = viewModelScope.launch {
        analytics.sendEventWithPath(
            AnalyticsEvent.SCREEN_VIEW,
            AnalyticsParam.SCREEN_NAME,
            screenName
        )
    }
}
