/*
 * Holds the state of one video call screen: the local and remote camera and microphone modes, the
 * WebRTC tracks, and LiveData and one-shot events that screens observe. Much of the work runs in
 * viewModelScope coroutines through helper classes that receive this view model and read its
 * public fields. callRole starts at -1 and is set from the current account by initState, and by
 * stopCall unless the other side stopped the call; anything sent before that carries -1. Media
 * changes reach the peer as metadata keyed by the call's user, message, conversation and call
 * UUID.
 */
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
import app.ui.call
import app.webrtc.initializeWebRTC
import com.telvero.android.domain.Resource
import metadata.CallMetadata
import signaling3.StopCallCoroutine
import org.webrtc.AudioTrack
import org.webrtc.PeerConnection
import org.webrtc.VideoTrack

/**
 * Every constructor dependency is a public val so the helper classes handed this view model can
 * reach it. Go by the types, not the names: callRepository is a SignalingServerSender, and
 * messageRepository is the RingTonePlayer that stopCall stops.
 */
class VideoCallViewModel(
    val context: Context,
    val args: VideoCallArgs,
    val settingsRepository: GetCurrentAccountInteractor,
    val trackFactory: WebRtcSessionHolder,
    val peerConnectionHolder: WebRTCInteractor,
    val callStateHolder: WebRTCMessageSubscription,
    val callRepository: SignalingServerSender,
    val callEventRepository: SignalingServerReceiver,
    val userRepository: VideoCallMetaParser,
    val messageRepository: RingTonePlayer,
    val mediaRepository: SignalingServerInteractor,
    val appSettings: SharedPrefsInteractor,
    val permissionChecker: CallEventHandler
) : ViewModel() {

    val eglState = MutableLiveData<Triple<WebRTCEgl, WebRTCVideoSource, WebRTCAudioSource>>()
    val refreshEvents = SingleLiveEvent<Unit>()
    /**
     * The local camera starts Off and the local microphone Muted. The remote side is taken as On
     * and Unmuted until its modes change, and notifyRemoteMediaState reads that remote pair.
     */
    val localVideoStatus = VideoCallCameraMode(VideoCallCameraMode.Mode.Off)
    val localAudioStatus = VideoCallAudioMode(VideoCallAudioMode.Mode.Muted)
    val remoteVideoStatus = VideoCallCameraMode(VideoCallCameraMode.Mode.On)
    val remoteAudioStatus = VideoCallAudioMode(VideoCallAudioMode.Mode.Unmuted)
    /**
     * -1 means the role is not yet resolved. resolveCallRole replaces it once with the current
     * account id, and every metadata send uses it as roomId.
     */
    var callRole = -1
    val signalingMessages = MutableLiveData<SignalingServerMessage>()

    /**
     * Every timer tick launches a new CONNECTED metadata send with the current callRole, then the
     * room check (TimerTickCoroutine), which ends the call once the other side stays away.
     */
    val pollTimer = CallDurationTimer { viewModelScope.launch { sendCallState(VideoStatus.CONNECTED); TimerTickCoroutine(this@VideoCallViewModel)() } }

    /**
     * Set by createTracks and then published by toggleVideo and applyArgs(null). It stays null
     * until createTracks runs, and that null is what gets published before then.
     */
    var currentVideoTrack: WebRTCVideoTrack? = null

    val remoteVideoState = MutableLiveData<WebRTCToConsumer.RemoteVideoTrack>()

    /**
     * This is the same LiveData object as the peer connection holder's, so observers see its ICE
     * state changes directly.
     */
    val iceConnectionState: LiveData<PeerConnection.IceConnectionState> = peerConnectionHolder.iceConnectionState;

    /**
     * Holds the pair published by createTracks. toggleMicrophone enables or disables the audio
     * track taken from its second element.
     */
    val localTracksState = MutableLiveData<Pair<WebRTCVideoTrack, WebRTCAudioTrack>>()
    val localVideoTrackState = MutableLiveData<WebRTCVideoTrack>()
    val remoteVideoTrackState = MutableLiveData<WebRTCVideoTrack>()
    val cameraIconState = MutableLiveData<Int>()
    val micIconState = MutableLiveData<Int>()
    val micEnabledState = MutableLiveData<Boolean>()
    val cameraEnabledState = MutableLiveData<Boolean>()
    val localVideoHolder = MutableLiveData<VideoTrack>()
    val remoteVideoHolder = MutableLiveData<VideoTrack>()

    val mutedState = MutableLiveData<Boolean>()
    val finishEvent = SingleLiveEvent<Boolean>()
    /** Avatar shown or not, and the label's string resource. */
    val durationState = MutableLiveData<Pair<Boolean, Int>>()
    /** Whether the call is a limited (Blip) one. */
    val hangUpEvent = SingleLiveEvent<Boolean>()
    /** A Blip's time limit in milliseconds, which starts its countdown. */
    val acceptEvent = SingleLiveEvent<Long>()
    val declineEvent = SingleLiveEvent<Unit>()

    val retryEvent = SingleLiveEvent<Unit>()
    val backEvent = SingleLiveEvent<Unit>()
    val argsEvent = SingleLiveEvent<VideoCallArgs>()
    val connectedEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Unit>()
    val cancelEvent = SingleLiveEvent<Unit>()
    val wrongCallEvent = SingleLiveEvent<Unit>()
    val blipCompletedEvent = SingleLiveEvent<Unit>()
    /** The calling screen's label; set before the screen observes it, so it keeps its value. */
    val titleEvent = MutableLiveData<Int>()

    val toastEvent = SingleLiveEvent<Pair<Boolean, Int>>()
    val dismissEvent = SingleLiveEvent<Unit>()

    val statusIconState = MutableLiveData<Int>()
    val statusTextState = MutableLiveData<String?>()

    /**
     * Built on first access with viewModelScope, so it is only created if something reads it.
     */
    val callManager: NetworkStateReceiver by lazy {
        NetworkStateReceiver(context, viewModelScope)
    }
    var remoteAudioTrack: AudioTrack? = null
    var remoteVideoTrack: VideoTrack? = null

    /**
     * Only CONNECTED and DISCONNECTED send anything; any other status, including null, is ignored.
     * The two sends carry the same fields and differ only in type.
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
     * A state is sent only when the local camera is On and the app was hidden before. For example,
     * isVisible=true and wasVisible=false sends CONNECTED, and isVisible=false and
     * wasVisible=false sends DISCONNECTED. A change from visible to hidden sends nothing.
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

    /**
     * With null args, this only publishes the current track with the camera-on icon and a false
     * camera-enabled state, and leaves the modes unchanged. Otherwise it toggles the local camera
     * and microphone wherever their modes differ from what the args ask for.
     */
    fun applyArgs(args: VideoCallArgs?) {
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
     * Builds both tracks from the given sources through the session holder, keeps the video track
     * for later toggles and publishes the pair. Attaching the tracks to the connection is left to
     * addLocalTracks.
     */
    fun createTracks(videoSource: WebRTCVideoSource, audioSource: WebRTCAudioSource) {
        val videoTrack = trackFactory.dataSource.createVideoTrack(videoSource)
        val audioTrack = trackFactory.dataSource.createAudioTrack(audioSource)

        currentVideoTrack = videoTrack
        localTracksState.value = Pair(videoTrack, audioTrack)
    }

    /**
     * The four message kinds that carry a callUUID match only when it equals this call's. Any
     * other kind is accepted by every call.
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

    /**
     * Passes the text to Logger.log inside a coroutine; no screen state changes here.
     */
    fun showMessage(message: String) {
        viewModelScope.launch {
            Logger.log(message)
        }
    }

    /**
     * The when reads the mode before the flip below. Starting from Unmuted, it sets the audio-off
     * icon and micEnabledState to true, and the mode then becomes Muted.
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
     * Follows the same order as toggleAudio. Suspended counts as Off, so toggling from Suspended
     * sets the camera-on icon and the mode to On.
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
     * The Boolean in each toast pair is true only when the remote camera is Off. Remote media that
     * is fully on, or a Suspended remote camera, emits no toast.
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

    /** The calling screen's label: a Blip or a plain video call to the callee. */
    fun setupEvent(args: VideoCallArgs) {
        titleEvent.value = if (args.isBlip) R.string.calling_blip_label else R.string.calling_label
    }

    /** Resolves this side's role (the account id) once, then prepares the local camera. */
    fun initState() {
        viewModelScope.launch {
            resolveCallRole()
            PrepareLocalCameraCoroutine(this@VideoCallViewModel)()
        }
    }

    /** Sets up the peer connection with the ICE servers, then prepares the local camera. */
    fun startMediaListener() {
        viewModelScope.launch {
            // Both steps run in order in one coroutine, so the camera is prepared only after
            // initializeWebRTC returns.
            peerConnectionHolder.initializeWebRTC()
            PrepareLocalCameraCoroutine(this@VideoCallViewModel)()
        }
    }

    /**
     * Each call launches a new job, so calling this twice starts two listeners;
     * startSignalingListener behaves the same way.
     */
    fun startWebRtcListener() {
        viewModelScope.launch { StartWebRtcListenerJob(this@VideoCallViewModel).run() }
    }

    fun startSignalingListener() {
        viewModelScope.launch { StartSignalingListenerJob(this@VideoCallViewModel).run() }
    }

    /** Adds the local tracks to the peer connection. */
    suspend fun addLocalTracks(videoTrack: WebRTCVideoTrack, audioTrack: WebRTCAudioTrack) {
        trackFactory.dataSource.attachTracks(videoTrack, audioTrack)
    }

    /**
     * Runs HangUpCoroutine inside the caller's coroutine and suspends until it finishes. stopCall
     * relies on this to stop the ringtone only afterwards.
     */
    suspend fun hangUp() = HangUpCoroutine(this)()

    /**
     * Ends the call from this side: unless the other side already stopped it, a stop message goes
     * to the peer; then the peer connection is closed and the ringtone stopped.
     */
    fun stopCall(isRemotelyStopped: Boolean) {
        viewModelScope.launch {
            if (!isRemotelyStopped) {
                // The role is resolved first so the stop message carries the account id instead of
                // -1, provided the account lookup succeeds.
                resolveCallRole()
                StopCallCoroutine(callRepository, args.conversationId, callRole, args.messageId, args.userId, args.callUUID)(this)
            }
            hangUp()
            messageRepository.stop()
        }
    }

    fun markCallStarted() {
        viewModelScope.launch { MarkCallStartedCoroutine(this@VideoCallViewModel)() }
    }

    fun markCallEnded() {
        viewModelScope.launch { MarkCallEndedCoroutine(this@VideoCallViewModel)() }
    }

    /**
     * A Blip shows its limited-call frame and start bubble, starts its progress and, when the call
     * metadata gives a time limit, its countdown; any other call hides the frame.
     */
    fun initBlip(args: VideoCallArgs) {
        // An incoming call's arguments carry no Blip flag: its metadata's time limit makes it one,
        // as on the receiving screen.
        val maxDuration = args.metadata?.let { userRepository.parseVideoCallMeta(it)?.maxDuration }
        val isBlip = args.isBlip || maxDuration != null
        hangUpEvent.value = isBlip
        if (!isBlip) return
        errorEvent.call()
        backEvent.call()
        // No countdown starts when the metadata gives no time limit, even for a flagged Blip. A
        // limit of 60000 emits 60000.
        maxDuration?.let { acceptEvent.value = it }
    }

    /** Toggles the local microphone, enables or disables its track and tells the peer. */
    fun toggleMicrophone() {
        toggleAudio()
        val isOn = localAudioStatus.mode == VideoCallAudioMode.Mode.Unmuted
        // If createTracks has not yet published the pair, the safe calls skip the track and only
        // the mode and icons change.
        localTracksState.value?.second?.track?.setEnabled(isOn)
        // The metadata reflects the mode after the toggle, so muting sends MIC_OFF and unmuting
        // sends MIC_ON.
        sendMediaState(if (isOn) CallMetadata.MIC_ON else CallMetadata.MIC_OFF)
    }

    /** Toggles the local camera and tells the peer whether it now sends video or audio only. */
    fun toggleCamera() {
        toggleVideo()
        sendMediaState(if (localVideoStatus.mode == VideoCallCameraMode.Mode.On) CallMetadata.VIDEO else CallMetadata.AUDIO)
    }

    /**
     * Fire and forget: each send runs in its own coroutine and reads callRole when it runs, which
     * is -1 if the role is not yet resolved.
     */
    private fun sendMediaState(state: CallMetadata) {
        viewModelScope.launch {
            callRepository.sendMetadataOfType(state.value, callRole, args.userId, args.messageId, args.conversationId, args.callUUID)
        }
    }

    /**
     * The account is looked up only while callRole is -1. A failed lookup leaves -1 in place, so a
     * later call tries again.
     */
    private suspend fun resolveCallRole() {
        if (callRole != -1) return
        val result = settingsRepository.getCurrentAccount(false)
        if (result is Resource.Success) callRole = result.value.id
    }

    /**
     * The call ended on this screen: unless it turned out to be another call's, the peer is told
     * to stop; the peer connection closes either way.
     */
    fun sendEndedMessage(connectedToWrongCall: Boolean) = stopCall(isRemotelyStopped = connectedToWrongCall)
}
