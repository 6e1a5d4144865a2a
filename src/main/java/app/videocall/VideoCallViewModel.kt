package app.videocall

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.NetworkStateReceiver
import app.ui.SingleLiveEvent
import app.ui.emit
import app.videocall2.CallEventHandler
import app.videocall2.VideoCallMetaParser
import app.webrtc.WebRTCInteractor
import app.webrtc.WebRTCMessageSubscription
import app.webrtc.WebRtcSessionHolder
import com.telvero.android.R
import com.telvero.android.domain.webrtc.model.WebRTCAudioSource
import com.telvero.android.domain.webrtc.model.WebRTCAudioTrack
import com.telvero.android.domain.webrtc.model.WebRTCEgl
import com.telvero.android.domain.webrtc.model.WebRTCToConsumer
import com.telvero.android.domain.webrtc.model.WebRTCVideoSource
import com.telvero.android.domain.webrtc.model.WebRTCVideoTrack
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import com.telvero.android.navigation.VideoCallArgs
import signaling3.SignalingServerInteractor
import signaling3.SignalingServerReceiver
import signaling3.SignalingServerSender
import storage2.SharedPrefsInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import videocall.RingTonePlayer
import videocall.CallDurationTimer
import videocall.mode.VideoCallAudioMode
import videocall.mode.VideoCallCameraMode
import kotlinx.coroutines.launch
import org.webrtc.AudioTrack
import org.webrtc.PeerConnection
import org.webrtc.VideoTrack

class VideoCallViewModel(
    val context: Context,
    val args: VideoCallArgs,
    val settingsRepository: GetCurrentAccountInteractor,
    val trackFactory: WebRtcSessionHolder,
    val peerConnectionHolder: WebRTCInteractor,
    val callStateHolder: WebRTCMessageSubscription,
    val callRepository: SignalingServerSender,
    private val callEventRepository: SignalingServerReceiver,
    val userRepository: VideoCallMetaParser,
    val messageRepository: RingTonePlayer,
    val mediaRepository: SignalingServerInteractor,
    private val appSettings: SharedPrefsInteractor,
    private val permissionChecker: CallEventHandler
) : ViewModel() {

    val eglState = MutableLiveData<Triple<WebRTCEgl, WebRTCVideoSource, WebRTCAudioSource>>()
    val refreshEvents = SingleLiveEvent<Unit>()
    val localVideoStatus = VideoCallCameraMode(VideoCallCameraMode.Mode.Off)
    val localAudioStatus = VideoCallAudioMode(VideoCallAudioMode.Mode.Off)
    val remoteVideoStatus = VideoCallCameraMode(VideoCallCameraMode.Mode.On)
    val remoteAudioStatus = VideoCallAudioMode(VideoCallAudioMode.Mode.On)
    /**
     * Starts at -1 and is sent as is with every metadata message until something assigns a role.
     */
    var callRole = -1
    val signalingMessages = MutableLiveData<SignalingServerMessage>()

    /**
     * Every timer tick launches a new CONNECTED metadata send with the current callRole.
     */
    val pollTimer = CallDurationTimer { viewModelScope.launch { sendCallState(VideoStatus.CONNECTED) } }

    var currentVideoTrack: WebRTCVideoTrack? = null

    val remoteVideoState = MutableLiveData<WebRTCToConsumer.RemoteVideoTrack?>()

    /**
     * Shares the holder's LiveData object, so this view model and the holder observe the same
     * updates.
     */
    val iceConnectionState: MutableLiveData<PeerConnection.IceConnectionState?> = peerConnectionHolder.iceConnectionState;

    val localTracksState = MutableLiveData<Pair<WebRTCVideoTrack, WebRTCAudioTrack>>()
    val localVideoTrackState = MutableLiveData<WebRTCVideoTrack?>()
    val remoteVideoTrackState = MutableLiveData<WebRTCVideoTrack?>()
    val cameraIconState = MutableLiveData<Int>()
    val micIconState = MutableLiveData<Int>()
    val micEnabledState = MutableLiveData<Boolean>()
    val cameraEnabledState = MutableLiveData<Boolean>()
    val localVideoHolder = MutableLiveData<VideoTrack?>()
    val remoteVideoHolder = MutableLiveData<VideoTrack?>()

    val mutedState = MutableLiveData<Boolean>()
    val finishEvent = SingleLiveEvent<Boolean>()
    val durationState = MutableLiveData<Long>()
    val hangUpEvent = SingleLiveEvent<Unit>()
    val acceptEvent = SingleLiveEvent<Unit>()
    val declineEvent = SingleLiveEvent<Unit>()

    val retryEvent = SingleLiveEvent<Unit>()
    val backEvent = SingleLiveEvent<Unit>()
    val argsEvent = SingleLiveEvent<VideoCallArgs?>()
    val connectedEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Unit>()
    val cancelEvent = SingleLiveEvent<Unit>()

    val toastEvent = SingleLiveEvent<Pair<Boolean, Int>>()
    val dismissEvent = SingleLiveEvent<Unit>()

    val statusIconState = MutableLiveData<Int>()
    val statusTextState = MutableLiveData<String?>()

    /**
     * Built on first access and bound to viewModelScope, so its work stops when the view model is
     * cleared.
     */
    val callManager: NetworkStateReceiver by lazy {
        NetworkStateReceiver(context, viewModelScope)
    }
    private lateinit var remoteAudioTrack: AudioTrack
    private lateinit var remoteVideoTrack: VideoTrack

    /**
     * Only CONNECTED and DISCONNECTED produce a message; any other status, including null, sends
     * nothing.
     */
    private suspend fun sendCallState(status: String?) {
        when (status) {
            VideoStatus.CONNECTED -> {
                callRepository.sendMetadataOfType(
                    status = VideoStatus.CONNECTED,
                    role = callRole,
                    participant = args.userId,
                    messageId = args.messageId,
                    conversationId = args.conversationId,
                    callUUID = args.callUUID
                )
            }

            VideoStatus.DISCONNECTED -> {
                callRepository.sendMetadataOfType(
                    status = VideoStatus.DISCONNECTED,
                    role = callRole,
                    participant = args.userId,
                    messageId = args.messageId,
                    conversationId = args.conversationId,
                    callUUID = args.callUUID
                )
            }
        }
    }

    /**
     * Acts only while the local camera is On and the app was not visible before; otherwise nothing
     * is sent.
     */
    fun onAppVisibilityChanged(isVisible: Boolean, wasVisible: Boolean) {
        if (localVideoStatus.mode == VideoCallCameraMode.Mode.On && !wasVisible) {
            viewModelScope.launch {
                sendCallState(
                    if (isVisible) {
                        VideoStatus.CONNECTED
                    } else {
                        VideoStatus.DISCONNECTED
                    }
                )
            }
        }
    }

    fun applyArgs(args: VideoCallArgs?) {
        // A null args restores the stored local video track and camera icon without touching the
        // camera or mic modes.
        if (args == null) {
            localVideoTrackState.value = currentVideoTrack
            cameraIconState.value = R.drawable.ic_camera_on
            cameraEnabledState.value = false
            return
        }
        val cameraStatus =
            if (args.isLocalCameraEnabled) VideoCallCameraMode.Mode.On else VideoCallCameraMode.Mode.Off
                .also {
                viewModelScope.launch {
                    mediaRepository.sendMetadataOfType(
                        status = MediaEventType.VIDEO_SWITCH.jsonKey,
                    )
                }

            }
        // toggleVideo flips the mode, so calling it only on a mismatch leaves localVideoStatus
        // equal to cameraStatus.
        if (localVideoStatus.mode != cameraStatus) {
            toggleVideo()
        }
        val audioStatus =
            if (args.isLocalAudioEnabled) VideoCallAudioMode.Mode.On else VideoCallAudioMode.Mode.Off.also {
                viewModelScope.launch {
                    mediaRepository.sendMetadataOfType(
                        status = MediaEventType.AUDIO_SWITCH.jsonKey,
                    )
                }
                toggleAudio()
            }
        if (localAudioStatus.mode != audioStatus) {
            toggleAudio()
        }
    }

    /**
     * The video track is kept in currentVideoTrack so later toggles and applyArgs can republish
     * it.
     */
    fun createTracks(videoSource: WebRTCVideoSource?, audioSource: WebRTCAudioSource) {
        val videoTrack = trackFactory.dataSource.createVideoTrack(videoSource)
        val audioTrack = trackFactory.dataSource.createAudioTrack(audioSource)

        currentVideoTrack = videoTrack
        localTracksState.value = Pair(videoTrack, audioTrack)
    }

    /**
     * The four call-scoped message types pass only when their callUUID equals this call's; every
     * other type always passes.
     */
    fun matchesCall(message: SignalingServerMessage): Boolean {
        when (message) {
            is SignalingServerMessage.IceCandidate -> {
                return message.callUUID == args.callUUID
            }

            is SignalingServerMessage.SessionDescription -> {
                return message.callUUID == args.callUUID
            }

            is SignalingServerMessage.MetaData -> {
                return message.callUUID == args.callUUID
            }

            is SignalingServerMessage.Stop -> {
                return message.callUUID == args.callUUID
            }

            else -> return true
        }
    }

    fun showMessage(message: String) {
        viewModelScope.launch {
            Logger.d(message)
        }
    }

    /**
     * Icon and enabled state are picked from the mode before the flip; the mode is switched last.
     * Example: On sets ic_audio_off and micEnabledState true, then mode becomes Off.
     */
    fun toggleAudio() {
        when (localAudioStatus.mode) {
            VideoCallAudioMode.Mode.On -> {
                micIconState.value = R.drawable.ic_audio_off
                micEnabledState.value = true
            }
            VideoCallAudioMode.Mode.Off -> {
                micIconState.value = R.drawable.ic_audio_on
                micEnabledState.value = false
            }
        }
        localAudioStatus.mode = if (localAudioStatus.mode == VideoCallAudioMode.Mode.On) {
            VideoCallAudioMode.Mode.Off
        } else {
            VideoCallAudioMode.Mode.On
        }
    }

    /**
     * Same order as toggleAudio: UI state follows the old mode, and the mode is flipped at the
     * end.
     */
    fun toggleVideo() {
        when (localVideoStatus.mode) {
            VideoCallCameraMode.Mode.On -> {
                remoteVideoTrackState.value = currentVideoTrack
                cameraIconState.value = R.drawable.ic_camera_off
                cameraEnabledState.value = true
            }
            VideoCallCameraMode.Mode.Off -> {
                localVideoTrackState.value = currentVideoTrack
                cameraIconState.value = R.drawable.ic_camera_on
                cameraEnabledState.value = false
            }
        }
        localVideoStatus.mode = if (localVideoStatus.mode == VideoCallCameraMode.Mode.On) {
            VideoCallCameraMode.Mode.Off
        } else {
            VideoCallCameraMode.Mode.On
        }
    }

    /**
     * Both On emits no toast; each other combination emits exactly one.
     */
    fun notifyRemoteMediaState() {
        if (remoteAudioStatus.mode == VideoCallAudioMode.Mode.Off && remoteVideoStatus.mode == VideoCallCameraMode.Mode.Off) {
            toastEvent.emit(true to R.string.call_remote_media_off)
        } else if (remoteAudioStatus.mode == VideoCallAudioMode.Mode.On && remoteVideoStatus.mode == VideoCallCameraMode.Mode.Off) {
            toastEvent.emit(true to R.string.call_remote_camera_off)
        } else if (remoteAudioStatus.mode == VideoCallAudioMode.Mode.Off && remoteVideoStatus.mode == VideoCallCameraMode.Mode.On) {
            toastEvent.emit(false to R.string.call_remote_mic_off)
        }
    }
}
