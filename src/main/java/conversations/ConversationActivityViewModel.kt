package conversations

import androidx.lifecycle.ViewModel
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

/**
 * Exposes its collaborators as public vals so helpers such as UpdateMessagesContinuation can call
 * them directly.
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
     * This starts as null, and nothing in this class assigns it.
     */
    var currentAccount: Account? = null
    val conversationsState = MutableLiveData<ActivitiesAnalyticsInteractor>()
    /**
     * Starts as false, although its type also allows null.
     */
    val offlineStatus = MutableLiveData<Boolean?>(false)
}
