package app.videocall

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telvero.android.service.Logger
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
    val appSettings: SharedPrefsInteractor,
    val permissionChecker: CallEventHandler
) : ViewModel() {

    val eglState = MutableLiveData<Triple<WebRTCEgl, WebRTCVideoSource, WebRTCAudioSource>>()
    val refreshEvents = SingleLiveEvent<Unit>()
    val localVideoStatus = VideoCallCameraMode(VideoCallCameraMode.Mode.Off)
    val localAudioStatus = VideoCallAudioMode(VideoCallAudioMode.Mode.Muted)
    val remoteVideoStatus = VideoCallCameraMode(VideoCallCameraMode.Mode.On)
    val remoteAudioStatus = VideoCallAudioMode(VideoCallAudioMode.Mode.Unmuted)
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
    val iceConnectionState: LiveData<PeerConnection.IceConnectionState> = peerConnectionHolder.iceConnectionState;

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
                    type = VideoStatus.CONNECTED,
                    roomId = callRole,
                    userId = args.userId,
                    mediaIndex = args.messageId,
                    sessionId = args.conversationId,
                    mid = args.callUUID
                )
            }

            VideoStatus.DISCONNECTED -> {
                callRepository.sendMetadataOfType(
                    type = VideoStatus.DISCONNECTED,
                    roomId = callRole,
                    userId = args.userId,
                    mediaIndex = args.messageId,
                    sessionId = args.conversationId,
                    mid = args.callUUID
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
                    callRepository.sendMetadataOfType(
                        MediaEventType.VIDEO_SWITCH.jsonKey, callRole, args.userId, args.messageId, args.conversationId, args.callUUID
                    )
                }

            }
        // toggleVideo flips the mode, so calling it only on a mismatch leaves localVideoStatus
        // equal to cameraStatus.
        if (localVideoStatus.mode != cameraStatus) {
            toggleVideo()
        }
        val audioStatus =
            if (args.isLocalAudioEnabled) VideoCallAudioMode.Mode.Unmuted else VideoCallAudioMode.Mode.Muted.also {
                viewModelScope.launch {
                    callRepository.sendMetadataOfType(
                        MediaEventType.AUDIO_SWITCH.jsonKey, callRole, args.userId, args.messageId, args.conversationId, args.callUUID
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
    fun createTracks(videoSource: WebRTCVideoSource, audioSource: WebRTCAudioSource) {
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
            Logger.log(message)
        }
    }

    /**
     * Icon and enabled state are picked from the mode before the flip; the mode is switched last.
     * Example: On sets ic_audio_off and micEnabledState true, then mode becomes Off.
     */
    fun toggleAudio() {
        when (localAudioStatus.mode) {
            VideoCallAudioMode.Mode.Unmuted -> {
                micIconState.value = R.drawable.ic_audio_off
                micEnabledState.value = true
            }
            VideoCallAudioMode.Mode.Muted -> {
                micIconState.value = R.drawable.ic_audio_on
                micEnabledState.value = false
            }
        }
        localAudioStatus.mode = if (localAudioStatus.mode == VideoCallAudioMode.Mode.Unmuted) {
            VideoCallAudioMode.Mode.Muted
        } else {
            VideoCallAudioMode.Mode.Unmuted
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
            VideoCallCameraMode.Mode.Off, VideoCallCameraMode.Mode.Suspended -> {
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
        if (remoteAudioStatus.mode == VideoCallAudioMode.Mode.Muted && remoteVideoStatus.mode == VideoCallCameraMode.Mode.Off) {
            toastEvent.emit(true to R.string.call_remote_media_off)
        } else if (remoteAudioStatus.mode == VideoCallAudioMode.Mode.Unmuted && remoteVideoStatus.mode == VideoCallCameraMode.Mode.Off) {
            toastEvent.emit(true to R.string.call_remote_camera_off)
        } else if (remoteAudioStatus.mode == VideoCallAudioMode.Mode.Muted && remoteVideoStatus.mode == VideoCallCameraMode.Mode.On) {
            toastEvent.emit(false to R.string.call_remote_mic_off)
        }
    }
}
