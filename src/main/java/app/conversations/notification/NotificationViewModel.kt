/*
 * Holds notification state for the UI: followedNotifications carries one followed notification for
 * child accounts, and transferAlerts carries alerts for unseen transfers. On creation it observes
 * the settings subscription flow and rechecks transfers each time it fires. Each loader launches
 * in viewModelScope and runs its upstream flow on the default dispatcher. Emissions are handed to
 * a collector that writes back into this model's LiveData and isFirstLoad flag.
 */
package app.conversations.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.PathStoreInteractors
import app.videocall2.DispatcherHolder
import app.wallet.CurrencyNotificationsDependencies
import app.wallet.RepositoryHolderZ
import app.wallet.bridge.ContentWrapper
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.notification.model.Notification
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class NotificationViewModel internal constructor(
    private val authRepository: GetAuthTokenInteractor,
    private val companionRepository: PathStoreInteractors,
    private val paymentProfileRepository: CurrencyNotificationsDependencies,
    private val notificationRepository: ContentWrapper,
    private val notificationSettingsRepository: RepositoryHolderZ,
    private val ioDispatcher: DispatcherHolder,
) : ViewModel() {
    val followedNotifications = MutableLiveData<Notification>()
    val transferAlerts = MutableLiveData<Result>()
    /**
     * While true, FollowedNotificationCollector publishes the next notification it receives. It
     * clears the flag after any non-empty list, and markFollowedNotificationAsRead sets it again.
     */
    var isFirstLoad = true

    init {
        viewModelScope.launch {
            // Each callback launches a fresh transfer check, which may run alongside checks that
            // are still collecting.
            notificationSettingsRepository.repository.subscriptionFlow().observe(this) { checkForTransferNotifications() }
        }
    }

    fun checkForTransferNotifications() {
        viewModelScope.launch {
            paymentProfileRepository
                .flowArbiter()
                .flowOn(ioDispatcher.defaultDispatcher)
                .collect(TransferNotificationCollector(this@NotificationViewModel))
        }
    }

    fun getCompanionFollowedNotifications() {
        viewModelScope.launch {
            val token = authRepository.getToken()
            if (token == null) {
                return@launch
            }
            // Only CHILD tokens load followed notifications; a missing token or any other type
            // ends the coroutine without touching the LiveData.
            if (token.type != AuthToken.Type.CHILD) return@launch
            companionRepository.getCompanionFollowedNotifications()
                .flowOn(ioDispatcher.defaultDispatcher)
                .collect(FollowedNotificationCollector(this@NotificationViewModel))
        }
    }

    /**
     * A bare collect() only drives the flow to completion, and its emitted values are discarded.
     */
    fun markAsRead(id: Int) {
        viewModelScope.launch {
            notificationRepository.delegate.find(id)
                .flowOn(ioDispatcher.defaultDispatcher)
                .collect()
        }
    }
}
