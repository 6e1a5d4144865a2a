/*
 * Logs a video call screen view on the call repository's coroutine context, marked with whether
 * the current account is a kid's.
 */
package app.videocall

import analytics2.VideoCallScreenCoroutine
import com.telvero.android.domain.Resource
import kotlinx.coroutines.withContext

class LogScreenAnalyticsJob(
    private val viewModel: VideoCallMessageViewModel,
    private val screenName: String
) {
    suspend fun run() {
        val currentAccount = viewModel.accountInteractor.getCurrentAccount(false)
        // A failed lookup, or a value that is not an Account, counts as not a kid.
        val isKid = (currentAccount as? Resource.Success<*>)?.value?.let { it as? com.telvero.android.domain.auth.repository.model.Account }?.isKid ?: false
        withContext(viewModel.callRepository.coroutineContext) { VideoCallScreenCoroutine(
            viewModel.callRepository,
            screenName,
            isKid
        )() }
    }
}
