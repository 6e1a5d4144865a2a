package com.telvero.android.video_calls.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.SupervisorJob
import com.telvero.android.navigation.VideoCallArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import videocall.RingTonePlayer
import videocall.declineOffer
import app.videocall2.DispatcherHolder
import app.videocall.VideoCallMessageViewModel
import domain.auth.interactor.GetCurrentAccountInteractor
import signaling3.SignalingServerInteractor
import signaling3.SignalingServerSender
import app.videocall2.CallEventHandler as EventHandler
import kotlin.coroutines.CoroutineContext

/**
 * Handles call notification actions. Both "reject" and "review_call" cancel notification 6000.
 */
internal class TelveroCallServiceBroadcastReceiver :
    BroadcastReceiver(),
    KoinComponent,
    CoroutineScope {

    internal val callHandler: Lazy<RingTonePlayer> = inject()
    internal val callNotifier: Lazy<SignalingServerSender> = inject()
    internal val callStore: Lazy<SignalingServerInteractor> = inject()
    internal val callPolicy: Lazy<GetCurrentAccountInteractor> = inject()
    internal val callEventLogger: Lazy<VideoCallMessageViewModel> = inject()
    private val dispatcherHolder: Lazy<DispatcherHolder> = inject()
    private val logger: Lazy<EventHandler> = inject()

    /**
     * A single scope per receiver instance, running on the injected default dispatcher.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + dispatcherHolder.value.defaultDispatcher

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // Logged before the null checks, so null intents and actions are recorded too.
        logger.value.onEvent("NOTIFICATION_HANDLER", "video call notification receiver action: onReceive - ${intent?.action}")
        val action = intent?.action
        if (intent != null && action != null) {
            logger.value.onEvent("NOTIFICATION_HANDLER", "video call notification receiver action: onReceive .. action type: $action .. context: $context")
            if (context != null) {
                if (action == "reject") {
                    // Null when the extra is absent; passed on unchanged.
                    val videoCallArgs = intent.getParcelableExtra<VideoCallArgs>("extra-video-call-args")
                    NotificationManagerCompat.from(context).cancel(6000)
                    // The ringtone stop and the decline run in separate coroutines with no
                    // ordering between them, and onReceive returns without waiting.
                    launch(coroutineContext) { callHandler.value.stop() }
                    launch(coroutineContext) { declineOffer(videoCallArgs) }
                } else if (action == "review_call") {
                    NotificationManagerCompat.from(context).cancel(6000)
                }
            }
        }
    }
}
