package app.videocall

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.domain.video_call.model.toModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import signaling3.SenderAcceptOfferAction
import signaling3.SenderDeclineOfferAction
import app.ui.SingleLiveEvent
import com.telvero.android.navigation.VideoCallArgs
import java.util.UUID
import signaling3.SignalingServerSender
import app.videocall2.VideoCallMetaParser
import domain.auth.interactor.GetCurrentAccountInteractor

class IncomingCallViewModel constructor(
    val callRepository: SignalingServerSender,
    val authRepository: GetCurrentAccountInteractor,
    val preferences: VideoCallMetaParser
) : ViewModel() {
    val callArgsLiveData = MutableLiveData<Pair<Int, VideoCallArgs>>()
    val argsEvent = SingleLiveEvent<VideoCallArgs>()
    val acceptedEvent = SingleLiveEvent<Boolean>()
    val intEvent = SingleLiveEvent<Int>()

    var callArgs : VideoCallArgs? = null
    var selectedIndex = -1
    /**
     * Created on first read, then kept for this view model's lifetime, so every accept passes the
     * same id.
     */
    val callUuid by lazy { UUID.randomUUID().toString() }

    /** Shows who is calling: a Blip's purple or a call's black background and the label. */
    fun startReceiving(args: VideoCallArgs) {
        callArgs = args
        val type = args.metadata?.let { preferences.parseVideoCallMeta(it)?.toModel()?.type }
        val isBlip = args.isBlip || type == VideoCallMessage.Type.LIMITED
        intEvent.value = if (isBlip) R.color.purple else R.color.black
        callArgsLiveData.value = (if (isBlip) R.string.receiving_blip_label else R.string.receiving_label) to args
    }

    /** Tells the caller the call is accepted, then goes on to the ongoing call. */
    fun acceptCall(args: VideoCallArgs) {
        viewModelScope.launch {
            SenderAcceptOfferAction(callRepository, args.conversationId, accountId(), args.messageId, callUuid).run()
            AcceptVideoCallJob(this@IncomingCallViewModel, args).run()
        }
    }

    /**
     * Tells the caller the call is declined. The screen closes right after, so this runs in a
     * scope of its own rather than the view model's.
     */
    fun declineVideoCall(args: VideoCallArgs) {
        CoroutineScope(callRepository.dispatcher).launch {
            SenderDeclineOfferAction(callRepository, args.conversationId, accountId(), args.messageId, callUuid).run()
        }
    }

    /** The signed-in account's id, or -1 when it can't be read. */
    private suspend fun accountId(): Int =
        (authRepository.executeWithoutException(false) as? Resource.Success)?.value?.id ?: -1
}
