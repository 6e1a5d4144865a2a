package app.signout

import androidx.core.app.NotificationManagerCompat
import app.auth2.AuthRepository
import app.messaging.repository.MessagesRepository
import app.messaging3.DeleteDeviceCall
import app.messaging3.DeleteDeviceInteractor
import app.messaging3.FirebaseTokenProvider
import app.reaction2.ChatItemCache
import app.review.GoogleReviewManager
import app.stickers.repository.StickerPackSource
import app.stickers.repository.StickerPacksRepository
import companions.CompanionsRepository
import domain.auth.interactor.ClearAuthTokenCall
import domain.auth.interactor.ClearAuthTokenInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Signs the user out on the IO dispatcher: unregisters the push device when a token is
 * stored, clears the auth token and then every local copy of the account's data
 * (messages, auth session, cached items, notifications, sticker packs, companions).
 */
class SignOutCompletely(
    val sessionStore: ClearAuthTokenInteractor,
    val pushTokenStore: FirebaseTokenProvider,
    val pushRegistration: DeleteDeviceInteractor,
    val contactsCache: MessagesRepository,
    val preferences: AuthRepository,
    val mediaCache: ChatItemCache,
    val chatDatabase: StickerPackSource,
    val draftStore: StickerPacksRepository,
    val notifications: NotificationManagerCompat,
    val deviceUnregistrar: GoogleReviewManager,
    val navigator: CompanionsRepository,
) {
    /**
     * All steps run in order on Dispatchers.IO; if one throws, the later steps are skipped and the
     * exception reaches the caller.
     */
    suspend fun execute(): Unit = withContext(Dispatchers.IO) {
        // Device unregistration is skipped when no push token is stored, and runs before the auth
        // token is cleared.
        pushTokenStore.fetchDeviceToken()?.let { pushToken ->
            DeleteDeviceCall(pushRegistration, pushToken)()
        }
        ClearAuthTokenCall(sessionStore)()

        contactsCache.refresh()
        preferences.clearSession()
        mediaCache.itemsByKey.clear()
        // Cancels every notification this app has posted, not only chat ones.
        notifications.cancelAll()

        chatDatabase.refresh()
        draftStore.refresh()
        deviceUnregistrar.clear()
        navigator.clearCompanions()
    }
}
