/*
 * Starts a video call screen: once the current account loads, it fills in the caller's name and
 * avatar from a contact lookup, connects signaling for the conversation and posts one navigation
 * event chosen by call direction and the ringing flag. The steps run in order in the calling
 * coroutine. Only the lookup moves to Dispatchers.IO, and join waits for the connect job before
 * any event is posted.
 */
package app.videocall

import android.net.Uri
import app.messaging3.ContactLookupTask
import app.ui.LiveEventUtils
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.navigation.VideoCallArgs
import com.telvero.android.service.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CallStartJob(
    private val viewModel: TelveroCallActivityViewModel,
    private val callerArgs: VideoCallArgs,
    private val ringing: Boolean,
    private val ringtoneUri: Uri?,
) {
    suspend fun execute() {
        // Any result other than Resource.Success reaches the else branch and returns, so accountId
        // keeps its old value and no navigation event is posted.
        val accountResult =
            viewModel.getCurrentAccountInteractor.executeWithoutException(
                false,
            )

        if (accountResult is Resource.Success) {
            viewModel.accountId = accountResult.data.id

            // These defaults come from the passed arguments and stand when the contact lookup
            // fails.
            var firstName = callerArgs.firstName
            var avatarUrl = callerArgs.avatarUrl

            val resource =
                withContext(Dispatchers.IO) {
                    ContactLookupTask(
                        viewModel.chatFlowHolder,
                        callerArgs.userId,
                        null,
                    )()
                }

            if (resource is Resource.Success) {
                val contact = resource.data
                firstName = contact.firstName
                // A successful lookup overrides both fields; a contact without a profile picture
                // passes a null id.
                avatarUrl = AppUtils.buildFileUrl(null, contact.profilePicture?.id)
            }

            // Only the incoming branches use these enriched args; the outgoing branch navigates
            // with callerArgs unchanged.
            val args =
                callerArgs.copy(
                    avatarUrl = avatarUrl,
                    firstName = firstName,
                )

            // Connect to signaling servers
            viewModel.signalingServerInteractor.connect(callerArgs.conversationId).join()

            // Decide navigation based on caller type and ringing state
            when {
                !callerArgs.isIncoming -> {
                    // Outgoing call - go to calling screen with optional ringing
                    if (ringtoneUri != null) {
                        LiveEventUtils.post(viewModel.ringtoneUriEvents, ringtoneUri)
                    }
                    viewModel.navigationEvents.value = ActionBufferToCalling(callerArgs)
                }

                // Incoming call - handle receiving vs ongoing call
                else -> {
                    Logger.restart(callerArgs.conversationId, viewModel.accountId)
                    // When not ringing, the receiving screen opens, and a null ringtoneUri is
                    // replaced by Uri.EMPTY so a non-null value is always passed.
                    if (!ringing) {
                        // Go to receiving screen
                        viewModel.navigationEvents.value =
                            ActionBufferToReceiving(
                                args,
                                ringtoneUri ?: Uri.EMPTY,
                            )
                    } else {
                        // Stop ringtone and go to ongoing call
                        viewModel.ringTonePlayer.stop()
                        viewModel.navigationEvents.value = ActionBufferFragmentToOnGoingVideoCall(args)
                    }
                }
            }
        } else {
            return
        }
    }
}
