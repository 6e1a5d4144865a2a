/*
 * Reads whether the sticker promo tray has already been seen from the remote user-context store,
 * and treats any failure or missing entry as not seen.
 */
package ppi.interactor

import com.telvero.android.domain.Resource
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class StickerPromoTraySeenCheck(
    private val interactor: UserContextInteractor,
) {
    suspend operator fun invoke(): Boolean = coroutineScope {
        val context = async(start = CoroutineStart.LAZY) {
            interactor.userContextRepository.fetchUserContexts(
                "telvero-app",
                listOf("seen-sticker-promo-tray")
            )
        }

        // The lazy deferred is started and then awaited at once, so the fetch finishes inside this
        // scope.
        context.start()

        val result = context.await()

        if (result !is Resource.Success) return@coroutineScope false
        // An empty result or a missing key both give false.
        if (result.value.isEmpty()) return@coroutineScope false

        val userContext = result.value.firstOrNull { it.key == "seen-sticker-promo-tray" } ?: return@coroutineScope false

        // toBoolean is true only for "true", ignoring case.
        userContext.payload.toBoolean()
    }
}
