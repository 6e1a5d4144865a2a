/*
 * Starts the conversation screen's background work on viewModelScope, so each coroutine is
 * cancelled when the ViewModel is cleared. Some steps build helper objects such as
 * StorageSpaceCheck, PublishOnlineStatus and UpdateMessagesContinuation, passing in this ViewModel
 * so they can reach its dependencies. Other steps call suspend functions such as start and
 * subscribeToMessageNotifications. Results reach the screen through the two LiveData fields.
 */
package conversations

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.storage.prefs.NotificationEventType
import androidx.lifecycle.MutableLiveData
import app.conversations.notification.NotificationHandler
import app.file.media.FileStore
import app.messaging3.ConversationUpdater
import app.socket.subscribe.ConnectivityStatusPublisher
import app.socket.subscribe.NotificationSubscriber
import app.socket.subscribe.VideoCallNotificationSubscriber
import app.videocall2.CallEventHandler
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import com.telvero.android.domain.auth.repository.model.Account
import kotlinx.coroutines.launch

/**
 * The dependencies are public so that helpers given this ViewModel can call them. Their names do
 * not match their types; for example, connectivityUseCase holds the ConversationUpdater.
 */
class ConversationActivityViewModel(
    val accountRepository: GetCurrentAccountInteractor,
    val presenceRepository: FileStore,
    val messageRepository: GetAuthTokenInteractor,
    val deviceRepository: ConnectivityStatusPublisher,
    val tokenRepository: NotificationSubscriber,
    val settingsRepository: VideoCallNotificationSubscriber,
    val analytics: NotificationHandler,
    val connectivityUseCase: ConversationUpdater,
    val notificationRepository: CallEventHandler,
) : ViewModel() {
    /**
     * Starts as null, so every reader must handle the case where there is no account.
     */
    var currentAccount: Account? = null
    val conversationsState = MutableLiveData<NavigationEvent>()
    /**
     * This is nullable, so observers can see true, false or null; it starts as false.
     */
    val offlineStatus = MutableLiveData<Boolean?>(false)

    /** Checks free storage once; a full device gets [NavigationEvent.StorageFullEvent]. */
    fun checkStorageSpace(context: Context) {
        // The application context is passed on so that the launched coroutine keeps no reference
        // to an Activity.
        viewModelScope.launch { StorageSpaceCheck(this@ConversationActivityViewModel, context.applicationContext)() }
    }

    /** Picks the first screen from the current account and the launching [intent]. */
    fun handleIntent(intent: Intent) {
        viewModelScope.launch { start(intent) }
    }

    fun publishOnlineStatus() {
        // The qualified this is needed because, inside launch, plain this is the CoroutineScope.
        viewModelScope.launch { PublishOnlineStatus(this@ConversationActivityViewModel)() }
    }

    fun subscribeMessageNotifications() {
        viewModelScope.launch { subscribeToMessageNotifications() }
    }

    fun subscribeVideoCallNotifications() {
        viewModelScope.launch { subscribeToVideoCallNotifications() }
    }

    /**
     * This launches nothing itself, so it runs in the caller's coroutine and returns once
     * updateConversations returns.
     */
    internal suspend fun updateMessages(data: Map<String, String>, showLoading: Boolean, callback: NotificationEventType) =
        UpdateMessagesContinuation(this, data, showLoading, callback).updateMessages()
}
