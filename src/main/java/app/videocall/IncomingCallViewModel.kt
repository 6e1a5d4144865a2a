package app.videocall

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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
}
