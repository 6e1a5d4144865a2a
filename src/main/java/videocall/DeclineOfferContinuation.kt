/*
 * Declines an incoming call offer from the call service's receiver. It looks up the account,
 * connects signaling to the conversation, sends the decline, logs it, and then disconnects.
 */
package videocall

import com.telvero.android.domain.Resource
import com.telvero.android.navigation.VideoCallArgs
import com.telvero.android.video_calls.service.TelveroCallServiceBroadcastReceiver
import java.util.UUID
import app.videocall.CallDeclinedCoroutine
import app.videocall.VideoCallDeclinedLogJob
import signaling3.InteractorDisconnectAction
import signaling3.SenderDeclineOfferAction

internal suspend fun TelveroCallServiceBroadcastReceiver.declineOffer(args: VideoCallArgs?) {
    val interactor = callPolicy.value

    // If the lookup fails, the account id is -1. It is still sent with the decline and later skips
    // the disconnect.
    val accountId = when (val result = interactor.executeWithoutException(false)) {
        is Resource.Success -> result.value.id
        else -> -1
    }

    val signaling = callStore.value
    // join waits for the connection before the decline is sent. Missing args connect with
    // conversation -1.
    signaling.connect(args?.conversationId ?: -1).join()

    SenderDeclineOfferAction(callNotifier.value,
        args?.conversationId ?: -1,
        accountId,
        args?.messageId ?: -1,
        UUID.randomUUID().toString()
    ).run()

    // Both log steps need the call args, so they are skipped when args is null.
    if (args != null) {
        CallDeclinedCoroutine(callEventLogger.value, args)()
        VideoCallDeclinedLogJob(callEventLogger.value, args).execute()
    }
    if (accountId != -1) {
        InteractorDisconnectAction(signaling, false).run()
    }
}
