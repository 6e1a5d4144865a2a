/*
 * Holds the shared state for the long-click tutorial in a conversation. TutorialCheckerStartJob
 * fills its public fields and posts to tutorialVisible and userTypeLiveData. checkIncomingMessages
 * decides from a message list whether to fire tutorialEvent. The single live events deliver
 * one-off signals to observers.
 */
package app.conversations.groupname

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.messaging3.ChatInteractor
import app.ui.LiveEventUtils
import app.ui.SingleLiveEvent
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.Ownable
import domain.auth.interactor.GetAuthTokenInteractor
import ppi.interactor.UserContextInteractor
import storage2.SharedPrefsInteractor
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TutorialCheckerViewModel(
    val conversationRepository: ChatInteractor,
    val sharedStorage: SharedPrefsInteractor,
    val authTokenProvider: GetAuthTokenInteractor,
    val tutorialRepository: UserContextInteractor
) : ViewModel() {

    /**
     * Reading args before it has been assigned throws IllegalStateException, so
     * TutorialCheckerStartJob must set it first.
     */
    private val argsDelegate = Delegates.notNull<ConversationArgs>()
    var args: ConversationArgs by argsDelegate

    /**
     * Null when no auth token was found, and then checkIncomingMessages does nothing.
     */
    var authType: AuthToken.Type? = null
    var messages: List<ChatMessage>? = null
    var tutorialSeen = false
    var tutorialShown = false
    var shouldShowTutorial = true
    val tutorialEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val tutorialVisible: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val userTypeLiveData: SingleLiveEvent<AuthToken.Type> = SingleLiveEvent()
    var dismissEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var navigateEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    /**
     * Example: an ADULT user, a list with one incoming Ownable and tutorialShown false fires
     * tutorialEvent. A null or empty list, or only outgoing messages, fires nothing.
     */
    fun checkIncomingMessages(messages: List<ChatMessage>?) {
        if (authType == AuthToken.Type.ADULT) {
            // Only adults get the tutorial, once an incoming message is present
            val result = messages?.any { message -> message is Ownable && message.isIncoming } ?: false
            if (result && !tutorialShown) {
                LiveEventUtils.trigger(tutorialEvent)
                shouldShowTutorial = true
            }
        }
    }

    /** Loads chat [chatId] for the long-click tutorial check, once the blip onboarding is out of the way. */
    fun selectItem(chatId: Int): Job = viewModelScope.launch { LoadInitialCoroutine(this@TutorialCheckerViewModel, chatId)() }
}
