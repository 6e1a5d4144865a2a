/*
 * Serves a web game's bridge calls. Each public method launches a coroutine in viewModelScope and
 * hands this view model, its arguments and, for most calls, a CompletionHandler to a dedicated
 * job, so the work is cancelled when the view model is cleared. The jobs reach the injected
 * interactors through the internal properties, and replies to the page go through the handler.
 * Image uploads run through an extension function instead of a job, and handleUploadResult turns
 * their non-success results into an error JSON string.
 */
package app.game.viewmodel

import analytics2.ActivitiesAnalyticsInteractor
import analytics2.ChatAnalyticsInteractor
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.SelectedPlayerItem
import domain.auth.interactor.GetAuthTokenInteractor
import org.json.JSONObject
import kotlinx.coroutines.launch
import ppi.interactor.PPIGameInteractor
import wendu.dsbridge.CompletionHandler

/**
 * The dependencies are internal rather than private so that code outside this class, such as
 * uploadContextImageSuspend, can call repository.
 */
class PpiGameViewModel(
    internal val repository: PPIGameInteractor,
    internal val interactor: ActivitiesAnalyticsInteractor,
    internal val selectedPlayer: SelectedPlayerItem,
    internal val playerRepository: GetAuthTokenInteractor,
    internal val imageInteractor: ChatAnalyticsInteractor,
) : ViewModel() {

    /**
     * Observable game state for the screen; it holds no value until a GameResult is posted.
     */
    val uiState = MutableLiveData<GameResult>()

    // Each JS bridge call runs its job in viewModelScope and answers through the handler.
    fun exitGame() = viewModelScope.launch { ExitGame(this@PpiGameViewModel).run() }

    fun getCurrentUserId(handler: CompletionHandler<String>) =
        viewModelScope.launch { GetCurrentUserID(this@PpiGameViewModel, handler).run() }

    fun getUserById(id: String, handler: CompletionHandler<String>) =
        viewModelScope.launch { GetUserById(this@PpiGameViewModel, id, handler).run() }

    fun getCurrentInvitationContext(handler: CompletionHandler<String>) =
        viewModelScope.launch { GetCurrentInvitationContext(this@PpiGameViewModel, handler).run() }

    /**
     * A null launch parameter reaches the job as an empty string.
     */
    fun getLaunchParameter(launchParameter: String?, handler: CompletionHandler<String>) =
        viewModelScope.launch { GetLaunchParameter(this@PpiGameViewModel, launchParameter.orEmpty(), handler).run() }

    /**
     * The *Coroutine jobs start through their invoke operator and the others through run(); either
     * way the launch returns its Job at once and the work happens inside the coroutine.
     */
    fun selectContact(handler: CompletionHandler<String>) =
        viewModelScope.launch { SelectContactCoroutine(this@PpiGameViewModel, handler)() }

    fun selectConversations(title: String, image: String, fragmentManager: FragmentManager, handler: CompletionHandler<String>) =
        viewModelScope.launch { SelectConversationsCoroutine(handler, this@PpiGameViewModel, fragmentManager, title, image)() }

    /**
     * Missing chat data is replaced by an empty JSONObject before the job runs.
     */
    fun sendResultBackToNative(chatData: JSONObject?, handler: CompletionHandler<String>) =
        viewModelScope.launch { SendResultCoroutine(this@PpiGameViewModel, chatData ?: JSONObject(), handler)() }

    fun createNewInvitationContext(invitationContext: String, handler: CompletionHandler<String>) =
        viewModelScope.launch { CreateInvitationContext(this@PpiGameViewModel, invitationContext, handler).run() }

    fun shareImage(image: String, userId: String, handler: CompletionHandler<String>) =
        viewModelScope.launch { SendDoodleToUserCoroutine(this@PpiGameViewModel, userId, image, handler)() }

    fun getUserContext(activityId: String, key: String, handler: CompletionHandler<String>) =
        viewModelScope.launch { GetUserContext(this@PpiGameViewModel, activityId, key, handler).run() }

    fun getUserContexts(activityId: String, keys: String, handler: CompletionHandler<String>) =
        viewModelScope.launch { GetUserContextsCoroutine(this@PpiGameViewModel, activityId, keys, handler)() }

    fun putUserContext(activityId: String, key: String, value: String, handler: CompletionHandler<String>) =
        viewModelScope.launch { PutUserContextCoroutine(this@PpiGameViewModel, activityId, key, value, handler)() }

    /**
     * Arguments map by position onto the extension: activityId to sessionId, key to fileName,
     * jsonObject to fileUrl and base64 to filePath.
     */
    fun uploadUserContextImage(activityId: String, key: String, jsonObject: String, base64: String, handler: CompletionHandler<String>) =
        viewModelScope.launch { uploadContextImageSuspend(activityId, key, jsonObject, base64, handler) }

    /**
     * The job takes key before activityId, the reverse of this method's order.
     */
    fun sendAnalytics(activityId: String, key: String, values: Any) =
        viewModelScope.launch { SendAnalyticsCoroutine(this@PpiGameViewModel, key, activityId, values)() }

    fun logChatScreenAnalyticsCoroutine(screenName: String) =
        viewModelScope.launch { LogChatScreenAnalyticsCoroutine(this@PpiGameViewModel, screenName)() }

    fun logShareGameAnalytics(sharingType: String) =
        viewModelScope.launch { LogShareGameAnalyticsCoroutine(this@PpiGameViewModel, sharingType)() }

    // Any non-success result is reported to JS; only API errors may carry a JSON payload.
    internal fun handleUploadResult(result: Resource<*>, callback: CompletionHandler<String>) {
        // Success answers nothing here, so a caller must complete the handler itself on success,
        // as uploadContextImageSuspend does with "{}".
        when (result) {
            is Resource.Success -> {
            }

            else -> {

                ((result as? Resource.ApiError)?.extras as? JSONObject)?.let {

                    // The payload is nested as a string: extras {"code":5} give
                    // {"error":"{\"code\":5}"}. The let block ends with complete, which gives Unit
                    // and not null, so the fallback below does not also run.
                    val s = JSONObject().put("error", it.toString()).toString()
                    callback.complete(s)
                } ?: run {
                    // Reached for an ApiError whose extras are not a JSONObject and for every
                    // other non-success Resource; the result is {"error":"errCordovaPluginError"}.
                    val s = JSONObject().put("error", "errCordovaPluginError").toString()
                    callback.complete(s)
                }
            }
        }
    }
}
