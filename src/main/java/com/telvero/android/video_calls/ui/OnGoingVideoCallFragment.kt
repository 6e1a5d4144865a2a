/*
 * Runs the screen for a live WebRTC video call. On view creation it starts the view model's
 * listeners, then either starts the call service (outgoing) or accepts the incoming call, builds a
 * front-camera capturer, and subscribes to many view-model streams that wire renderers, tracks,
 * icons, Blip animations and end-of-call navigation. Every ending path shown here funnels into
 * endCall2, which returns early once callEnded is set: the cancel button, remote cancel, wrong
 * call, phone call, reconnect timeout, Blip completion, registry event and view destruction. Two
 * TickingCountdowns share reconnectCountdown: one retries the websocket while signaling is
 * reconnecting, and the other retries WebRTC after ICE fails and ends the call if it runs out.
 */
package com.telvero.android.video_calls.ui

import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import videocall.AudioRouter
import base.BaseFragment
import base.observeInFragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.telvero.android.R
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import com.telvero.android.navigation.RatingArgs
import com.telvero.android.service.Logger
import com.telvero.android.video_calls.databinding.FragmentOnGoingVideoCallBinding
import com.telvero.android.video_calls.service.TelveroCallService
import app.network.ConnectionState
import app.dialogs.showDialogFromFragment
import app.dialogs.showTitledDismissDialog
import app.livedata.EventLiveData
import app.livedata.LiveDataRegistry
import extensions.getFrontCamera
import app.helpers.AppHelpers
import app.videocall.BlipAnimations
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.PeerConnection
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import telephony.CallStateTracker
import app.ui.TickingCountdown
import app.ui.trigger
import app.videocall.OnGoingCameraSwitchListener
import app.videocall.releaseCameraCoroutine
import app.videocall.OnGoingVideoCallFragmentArgs
import app.videocall.VideoCallMessageViewModel
import app.videocall.VideoCallViewModel
import androidx.lifecycle.viewModelScope
import app.videocall.reconnectWebRtc
import app.videocall.reconnectWebsocket

/**
 * The view model is built by BaseFragment from viewModelParameters(), so VideoCallViewModel
 * receives the caller arguments when it is constructed.
 */
class OnGoingVideoCallFragment :
    BaseFragment<FragmentOnGoingVideoCallBinding, VideoCallViewModel>(false) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnGoingVideoCallBinding =
        FragmentOnGoingVideoCallBinding::inflate
    /**
     * The callerArgs here supply the incoming flag, avatar, first name and messageId used
     * throughout, and are passed on to both view models.
     */
    val argsLazy by navArgs<OnGoingVideoCallFragmentArgs>()
    override fun viewModelParameters() = parametersOf(argsLazy.callerArgs)
    private val callMessageViewModel by viewModel<VideoCallMessageViewModel>()

    /**
     * Created lazily because requireActivity() throws before the fragment is attached. It is first
     * touched in onStart.
     */
    private val audioRouter: AudioRouter by lazy { AudioRouter(requireActivity()) }
    private val telestateManager: CallStateTracker by inject()
    /**
     * Shared by both reconnect timers. Each tick decrements it, and at zero or below an attempt is
     * made and it resets to 2. Trace from 2: tick 1 gives 1, tick 2 gives 0, and tick 3 attempts
     * and resets. So attempts land on every third tick.
     */
    private var reconnectCountdown = 2
    /**
     * Set from hangUpEvent; the rating screen receives it as "limited" or "unlimited".
     */
    private var isLimited = false
    /**
     * Set by wrongCallEvent just before endCall2. It makes endCall2 send the ended message with
     * true and finish the activity instead of logging and completing the call.
     */
    private var connectedToWrongCall = false
    /**
     * Seconds since the epoch, taken in onViewCreated for both incoming and outgoing calls.
     */
    var callStartTime: Long = 0
    /**
     * Stays 0 until endCall2 computes it, and only then if the call was not the wrong call. The
     * rating args read it.
     */
    private var callDuration: Long = 0
    /**
     * Set only as the last step of endCall2, so later calls to endCall2 return after logging.
     */
    private var callEnded: Boolean = false
    /**
     * Assigned in onViewCreated; every end path passes this capturer to endCall2.
     */
    lateinit var videoCapturer: CameraVideoCapturer
    /**
     * Created inside the eglState observer and disposed in onDestroyView.
     */
    private var textureHelper: SurfaceTextureHelper? = null
    /**
     * Keeps repeated FAILED ICE states from restarting the video timer. The video timer only
     * attempts a reconnect while this is true.
     */
    private var isVideoReconnecting = false

    /**
     * Websocket retry loop, started when signaling reports Reconnecting and cancelled on
     * Reconnected or in endCall2.
     */
    private val reconnectTimer =
        TickingCountdown(
            1000L,
            10000L,
            tickCallback = {
                if (reconnectCountdown <= 0) {
                    // A websocket retry is only issued while the call manager reports neither
                    // OtherTransport nor Disconnected. In those two states the tick just resets
                    // the countdown.
                    if (viewModel.callManager.stateLiveData.value !is ConnectionState.OtherTransport
                        && viewModel.callManager.stateLiveData.value !is ConnectionState.Disconnected
                    ) {
                        // The indefinite "reconnecting" snackbar is dismissed before each retry.
                        reconnectSnackbar?.dismiss()
                        viewModel.viewModelScope.launch { viewModel.reconnectWebsocket() }
                    }
                    reconnectCountdown = 2
                } else {
                    reconnectCountdown -= 1
                }
            },
            finishCallback = {
                if (viewModel.callManager.stateLiveData.value is ConnectionState.OtherTransport
                    || viewModel.callManager.stateLiveData.value is ConnectionState.Disconnected
                ) {
                    // Fragment.view is null once the view is gone, in which case no snackbar is
                    // shown.
                    view?.let { it1 ->
                        makeReconnectSnackbar(
                            it1,
                            getString(R.string.error_video_call_reconnect_failure),
                            false
                        )
                            .show()
                    }
                }
                reconnectCountdown = 2
            },
        )

    /**
     * Indefinite snackbars stay until their OK action or a replacement dismisses them. The empty
     * action only adds the OK button.
     */
    private fun makeReconnectSnackbar(
        view: View,
        message: String,
        indefinite: Boolean
    ): Snackbar =
        Snackbar.make(view, message, if (indefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)
            .setAction(getString(R.string.ok)) {}


    /**
     * Holds the most recent snackbar. Assigning a new one does not dismiss the previous instance.
     */
    private var reconnectSnackbar: Snackbar? = null
    /**
     * WebRTC retry loop, started on ICE FAILED. Unlike reconnectTimer, its expiry ends the call.
     */
    private val videoReconnectTimer =
        TickingCountdown(
            1000L,
            10000L,
            tickCallback = {
                // Update countdown in snackbar message
                if (isAdded) {
                    reconnectSnackbar?.let { snackbar ->
                        val countdownText = getString(R.string.call_reconnecting_video) + " " + reconnectCountdown
                        // Assumes the snackbar's first child is its SnackbarContentLayout; the
                        // cast throws otherwise.
                        val layout = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
                        layout.messageView.text = countdownText
                    }
                }

                if (reconnectCountdown <= 0 && isVideoReconnecting) {
                    // WebRTC is only renegotiated once signaling itself is back, either
                    // Reconnected or Connected, and the transport is not OtherTransport or
                    // Disconnected.
                    if (viewModel.callManager.stateLiveData.value !is ConnectionState.OtherTransport
                        && viewModel.callManager.stateLiveData.value !is ConnectionState.Disconnected
                        && (viewModel.signalingMessages.value == SignalingServerMessage.Reconnected || viewModel.signalingMessages.value == SignalingServerMessage.Connected)
                    ) {
                        viewModel.viewModelScope.launch { viewModel.reconnectWebRtc() }
                    }
                    reconnectCountdown = 2
                } else {
                    reconnectCountdown -= 1
                }
            },
            finishCallback = {
                Logger.log("WebRTCClient OnGoingVideoCallFragment stop triggered due reconnection timer finished")
                viewModel.showMessage("video call ended: OnGoingVideoCallFragment stop triggered due reconnection timer finished")
                endCall2(videoCapturer)
                reconnectCountdown = 2
            },
        )


    /**
     * endCall2 reads binding and viewLifecycleOwner, so it runs before super.onDestroyView(). By
     * the time onDestroyView is called, the view lifecycle may already be DESTROYED, which is the
     * branch endCall2 handles with lifecycleScope. Registry key 0 was put there by onViewCreated.
     */
    override fun onDestroyView() {
        LiveDataRegistry.liveDatas.remove(0)
        viewModel.showMessage("video call ended: endCall() method triggered by onDestroyView")
        endCall2(videoCapturer)
        textureHelper?.dispose()
        textureHelper = null
        // The call manager is unregistered last, after the base teardown.
        telestateManager.stateMonitor?.stop()
        super.onDestroyView()
        viewModel.callManager.unregister()
    }

    /**
     * With no AudioManager, headsetConnected stays false and the safe-call assignments below do
     * nothing.
     */
    override fun onResume() {
        // Route audio to a connected headset, otherwise to the speaker
        var headsetConnected = false
        val audioManager = audioRouter.audioManager
        if (audioManager != null) {
            // GET_DEVICES_ALL covers both input and output devices.
            val audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL)
            for (device in audioDevices) {
                if (device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                ) {
                    headsetConnected = true
                    break
                }
            }
        }
        // Speaker and SCO are set as opposites. startBluetoothSco is called for any matched
        // device, wired ones included.
        audioRouter.audioManager?.isSpeakerphoneOn = !headsetConnected
        audioRouter.audioManager?.isBluetoothScoOn = headsetConnected
        if (headsetConnected) {
            audioRouter.audioManager?.startBluetoothSco()
        }
        super.onResume()
    }

    override fun onStart() {
        audioRouter.start()
        // callEnded is passed so the view model can tell visibility changes after the call ended
        // from those during it.
        viewModel.onAppVisibilityChanged(true, callEnded)
        super.onStart()
    }

    override fun onStop() {
        audioRouter.stop()
        viewModel.onAppVisibilityChanged(false, callEnded)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The WebRTC and signaling listeners start before either call-start branch runs.
        viewModel.startWebRtcListener()

        // Connection Signaling
        viewModel.startSignalingListener()

        // Outgoing calls start the call service and poll timer. Incoming calls are accepted
        // through the message view model instead.
        if (!argsLazy.callerArgs.isIncoming) {
            // start ongoing call
            viewModel.showMessage("video call started: OnGoingVideoCallFragment::onViewCreated")
            startCallService()
        } else {
            callMessageViewModel.acceptIncomingCall(argsLazy.callerArgs)
        }
        callStartTime = System.currentTimeMillis() / 1000
        binding.avatar.setImageUrl(argsLazy.callerArgs.avatarUrl)
        // The events handler is null, so camera errors and opening events are not reported here.
        val enumerator = Camera2Enumerator(requireContext())
        videoCapturer = enumerator.createCapturer(enumerator.getFrontCamera(), null)
        // Runs when the limited-call progress frame finishes. It sends a normal ended message and
        // shows the "Blip completed" text, which fades in over 2000 ms. endCall2 then runs after
        // the same 2000 ms on the main looper, so the text appears before teardown.
        binding.limitedCallProgressFrame.onComplete = {
            Logger.log("Blip VideoCall animation listener onAnimationEnd called - call stop triggered")
            viewModel.showMessage("video call ended: Blip VideoCall animation listener onAnimationEnd called - call stop triggered onComplete")
            binding.limitedCallProgressFrame.visibility = View.GONE
            viewModel.sendEndedMessage(false)
            viewModel.blipCompletedEvent.trigger()

            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.postDelayed({ endCall2(videoCapturer) }, 2000)
        }

        binding.videoCallButtons.cancelButton.setOnClickListener { endCall2(videoCapturer) }
        // Tracking of the phone call state starts here. Its monitor is stopped in onDestroyView.
        telestateManager.startTracking()

        // A true value means the phone call state tracker reported a call, and the video call is
        // ended.
        observeInFragment(telestateManager.callState, this) { didReceiveCall ->
            if (didReceiveCall) {
                Logger.log("WebRTCClient OnGoingVideoCallFragment stop triggered due telestate manager responded with call accepted callback")
                viewModel.showMessage("video call ended: OnGoingVideoCallFragment stop triggered due telestate manager responded with call accepted callback")
                endCall2(videoCapturer)
            }
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view. Back presses show
        // an end-call confirmation instead of navigating.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            showDialogFromFragment(
                R.drawable.ic_exclamation_mark,
                R.drawable.bg_oval_red,
                R.string.call_end,
                R.string.call_end_confirmation,
                R.string.end_button_text,
                primaryButtonAction = EndCallAction(this@OnGoingVideoCallFragment)
            )
        }

        binding.videoCallButtons.lensButton.setOnClickListener {
            // The listener receives this fragment so the switch result can act on the screen.
            videoCapturer.switchCamera(OnGoingCameraSwitchListener(this@OnGoingVideoCallFragment))
        }

        binding.videoCallButtons.audioButton.setOnClickListener {
            viewModel.toggleMicrophone()
        }

        binding.videoCallButtons.videoButton.setOnClickListener {
            viewModel.toggleCamera()
        }

        // A dismiss from the call view model is forwarded as an end event for these caller args.
        observeInFragment(viewModel.dismissEvent, this) { callMessageViewModel.sendEndEvent(argsLazy.callerArgs) }
        observeInFragment(viewModel.cancelEvent, this) { _ ->
            Logger.log("WebRTCClient OnGoingVideoCallFragment stop triggered due onRemoteCallStopped")
            viewModel.showMessage("video call ended: OnGoingVideoCallFragment stop triggered due onRemoteCallStopped")
            endCall2(videoCapturer)
        }
        observeInFragment(viewModel.wrongCallEvent, this) {
            Logger.log("WebRTCClient OnGoingVideoCallFragment stop triggered due onConnectedToWrongCall")
            viewModel.showMessage("video call ended: OnGoingVideoCallFragment stop triggered due onConnectedToWrongCall")
            connectedToWrongCall = true
            endCall2(videoCapturer)
        }

        // Both renderers share the one EGL context. The local one is mirrored for the front camera
        // and the remote one is not. The capturer must be initialized with a SurfaceTextureHelper
        // and the source's capturerObserver before startCapture in localVideoTrackState, and
        // createTracks is only called after that.
        observeInFragment(viewModel.eglState, this) { (webRTCEgl, videoSource, audioSource) ->
            val capturer: VideoCapturer = videoCapturer
            val eglBaseContext = webRTCEgl.rootEgl.eglBaseContext
            binding.localGlSurfaceView.setMirror(true)
            binding.localGlSurfaceView.setZOrderMediaOverlay(true)
            binding.localGlSurfaceView.setEnableHardwareScaler(true)
            binding.localGlSurfaceView.init(eglBaseContext, null)
            binding.remoteGlSurfaceView.setMirror(false)
            binding.remoteGlSurfaceView.setZOrderMediaOverlay(true)
            binding.remoteGlSurfaceView.setEnableHardwareScaler(true)
            binding.remoteGlSurfaceView.init(eglBaseContext, null)
            capturer.initialize(
                SurfaceTextureHelper.create("video_call_thread", eglBaseContext).also { textureHelper = it },
                requireContext(),
                videoSource.source.capturerObserver
            )
            viewModel.createTracks(videoSource, audioSource)
        }

        observeInFragment(viewModel.localTracksState, this) { (videoTrack, audioTrack) ->
            viewModel.applyArgs(argsLazy.callerArgs)
            // The media-track coroutine runs on GlobalScope, so it is not tied to the fragment's
            // lifecycle.
            GlobalScope.launch {
                OnGoingMediaTrackCoroutine(this@OnGoingVideoCallFragment, videoTrack, audioTrack).run()
            }
        }

        observeInFragment(viewModel.remoteVideoState, this) { remote ->
            remote.videoTrack.addSink(binding.remoteGlSurfaceView)
        }
        observeInFragment(viewModel.localVideoTrackState, this) { track ->
            track.track.addSink(binding.localGlSurfaceView)
            // Capture is requested at the screen's pixel width and height at 60 frames per second.
            // The background turns transparent so rendered frames show through.
            videoCapturer.startCapture(
                resources.displayMetrics.widthPixels,
                resources.displayMetrics.heightPixels,
                60
            )
            binding.localGlSurfaceView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.transparent
                )
            )
        }
        // This stops and disposes the local capturer, detaches the local renderer from the track
        // and blacks out the local view.
        observeInFragment(viewModel.remoteVideoTrackState, this) { track ->
            videoCapturer.stopCapture()
            videoCapturer.dispose()
            track.track.removeSink(binding.localGlSurfaceView)
            binding.localGlSurfaceView.clearImage()
            binding.localGlSurfaceView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                )
            )
        }
        observeInFragment(viewModel.cameraIconState, this) { resId ->
            binding.videoCallButtons.videoButton.setImageResource(resId)
        }

        observeInFragment(viewModel.micIconState, this) { resId ->
            binding.videoCallButtons.audioButton.setImageResource(resId)
        }

        viewModel.startMediaListener()

        observeInFragment(viewModel.cameraEnabledState, this) { res ->
            AppHelpers.setGone(binding.icLocalCameraOff, !res)
        }

        observeInFragment(viewModel.localVideoHolder, this) {
            it.removeSink(binding.remoteGlSurfaceView)
            binding.remoteGlSurfaceView.clearImage()
        }

        observeInFragment(viewModel.remoteVideoHolder, this) {
            it.addSink(binding.remoteGlSurfaceView)
            binding.avatar.visibility = View.INVISIBLE
            binding.callingLabel.visibility = View.GONE
        }

        observeInFragment(viewModel.micEnabledState, this) { res ->
            AppHelpers.setGone(binding.icLocalAudioOff, !res)
            audioRouter.audioManager?.isMicrophoneMute = res
        }

        observeInFragment(viewModel.finishEvent, this) {
            binding.callingLabel.visibility = if (!it) View.VISIBLE else View.GONE
        }

        // text is a string resource formatted with the caller's first name.
        observeInFragment(viewModel.durationState, this) { (isEnabled, text) ->
            binding.avatar.visibility = if (isEnabled) View.VISIBLE else View.INVISIBLE
            binding.callingLabel.visibility = View.VISIBLE
            binding.callingLabel.text = getString(text, argsLazy.callerArgs.firstName)
        }

        observeInFragment(viewModel.hangUpEvent, this) { res ->
            isLimited = res
            binding.limitedCallProgressFrame.visibility = if (res) View.VISIBLE else View.GONE
        }

        // The frame's duration comes from the accept event's start value, converted to Int.
        observeInFragment(viewModel.acceptEvent, this) { start ->
            // The Blip's progress frame runs over the Blip's time limit (its layout gives none);
            // this event comes before backEvent starts the frame.
            binding.limitedCallProgressFrame.duration = start.toInt()
            CallDurationTimer(start, this).start()
        }

        observeInFragment(viewModel.declineEvent, this) {
            // The one-minute warning is shown for 1000 ms and then cleared.
            binding.oneMinuteWarning.text = getString(R.string.blip_one_min_warning)
            binding.oneMinuteWarning.postDelayed({ binding.oneMinuteWarning.text = "" }, 1000)
        }

        observeInFragment(viewModel.blipCompletedEvent, this) {
            binding.blipCompleted.visibility = View.VISIBLE
            binding.blipCompleted.text = getString(R.string.blip_completed)
            BlipAnimations.fadeInText(binding.blipCompleted, 2000L)
        }

        observeInFragment(viewModel.backEvent, this) {
            binding.limitedCallProgressFrame.startProgress()
        }

        // Retry shows the end bubble and reminder for 10 s; errorEvent below shows the start
        // bubble for 3 s.
        observeInFragment(viewModel.retryEvent, this) {
            BlipAnimations.showBlipBubble(
                binding.animatedBubble, requireContext(),
                10000L,
                R.drawable.ic_bubble_end
            )
            BlipAnimations.showAnimatedReminder(binding.animatedPanda, requireContext(), 10000L)
        }

        observeInFragment(viewModel.errorEvent, this) {
            BlipAnimations.showBlipBubble(
                binding.animatedBubble, requireContext(),
                3000L,
                R.drawable.ic_bubble_start
            )
            BlipAnimations.showAnimatedReminder(binding.animatedPanda, requireContext(), 3000L)
        }

        observeInFragment(callMessageViewModel.callEndedEvent, this) { requireActivity().finish() }
        observeInFragment(callMessageViewModel.callTimedOutEvent, this) { requireActivity().finish() }
        // Builds rating args from messageId, the call duration in seconds and the limited flag.
        // callDuration is 0 if endCall2 has not yet computed it.
        observeInFragment(callMessageViewModel.callTimedOutLiveData, this) {
            val messageId = argsLazy.callerArgs.messageId
            val args = RatingArgs(
                messageId,
                callDuration.toInt(),
                if (isLimited) "limited" else "unlimited",
                null
            )
            // setPackage limits the implicit action to activities in this app's own package.
            val intent = Intent("com.telvero.android.rating.call.open").setPackage(requireContext().packageName)
                .putExtra("video-call-rating-args", args)
            startActivity(intent)
            requireActivity().finish()
        }

        observeInFragment(viewModel.toastEvent, this) { message ->
            showTitledDismissDialog(getString(message.second), null) {}
        }

        observeInFragment(viewModel.refreshEvents, this) { _ ->
            Logger.log("WebRTCClient OnGoingVideoCallFragment stop triggered due terminateCall look into RoomValidator")
            viewModel.showMessage("video call ended: OnGoingVideoCallFragment stop triggered due terminateCall look into RoomValidator")
            endCall2(videoCapturer)
        }

        // Slot 0 of the shared registry is reused if present or created. A value posted there by
        // any holder ends this call, and onDestroyView removes the slot. The observer is tied to
        // the fragment, not the view lifecycle.
        val registry = LiveDataRegistry.liveDatas
        var liveData = registry.get(0)
        if (liveData == null) {
            liveData = EventLiveData()
            registry.put(0, liveData)
        }
        liveData.observe(this) { _ -> endCall2(videoCapturer) }

        // Connection Signaling
        viewModel.callManager.register()
        observeInFragment(viewModel.signalingMessages, this) { message ->
            when (message) {
                is SignalingServerMessage.Reconnecting -> {
                    // Starts the websocket retry loop together with an indefinite "reconnecting"
                    // snackbar. view here is onViewCreated's non-null parameter.
                    reconnectTimer.start()
                    reconnectSnackbar = makeReconnectSnackbar(
                        view,
                        getString(R.string.call_reconnecting),
                        true
                    )
                    reconnectSnackbar?.show()
                }

                is SignalingServerMessage.Reconnected -> {
                    reconnectSnackbar = makeReconnectSnackbar(
                        view,
                        getString(R.string.call_reconnected),
                        false
                    )
                    reconnectSnackbar?.show()
                    // Cancelling stops further websocket retries; the shared countdown is left as
                    // it is.
                    reconnectTimer.cancel()
                }

                else -> {}
            }
        }

        // Video Reconnection Logic
        observeInFragment(viewModel.iceConnectionState, this) { state ->
            when (state) {
                PeerConnection.IceConnectionState.FAILED -> {
                    // Only the first FAILED while not reconnecting starts the loop. The countdown
                    // is reset so the first WebRTC attempt lands on the third tick.
                    if (!isVideoReconnecting) {
                        reconnectSnackbar = makeReconnectSnackbar(
                            view,
                            getString(R.string.call_reconnecting_video),
                            true  // indefinite - stays until dismissed
                        )
                        reconnectSnackbar?.show()
                        // Start reconnection timer
                        reconnectCountdown = 2
                        videoReconnectTimer.start()
                        isVideoReconnecting = true
                    }
                }

                PeerConnection.IceConnectionState.CONNECTED -> {
                    // CONNECTED only acts after a FAILED. It swaps in the "video reconnected"
                    // snackbar and stops the video timer before it can end the call.
                    if (isVideoReconnecting) {
                        reconnectSnackbar = makeReconnectSnackbar(
                            view,
                            getString(R.string.call_video_reconnected),
                            false
                        )
                        reconnectSnackbar?.show()
                        isVideoReconnecting = false
                        videoReconnectTimer.cancel()
                    }
                }

                else -> {}
            }
        }

        viewModel.initBlip(argsLazy.callerArgs)
    }

    /**
     * Tears the call down in this order: ended message, foreground-service action, poll timer,
     * capture, renderer release, audio reset, timers, then duration logging or finish. callEnded
     * is set last, so an exception midway leaves it false.
     */
    fun endCall2(capturer: CameraVideoCapturer) {
        // Logged before the guard, so repeat calls still produce a message.
        viewModel.showMessage("video call ended: callEnded set to $callEnded in endCall()")
        if (callEnded) return
        viewModel.sendEndedMessage(connectedToWrongCall)
        try {
            val switchIntents = Intent(requireContext(), TelveroCallService::class.java).apply {
                action = "fs_start"
            }
            // startForegroundService can throw IllegalStateException when starting from the
            // background is not allowed. It is logged and teardown continues.
            ContextCompat.startForegroundService(requireContext(), switchIntents)
        } catch (e: IllegalStateException) {
            Log.e("IllegalStateException:", e.message.toString())
            e.printStackTrace()
        }

        viewModel.pollTimer.timer.cancel()
        viewModel.markCallEnded()
        capturer.stopCapture()
        // The renderers are paused, cleared and released once the view lifecycle is at least
        // STARTED. If the view lifecycle is already destroyed, they are released on the
        // fragment's scope instead.
        if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            lifecycleScope.launch {
                releaseCameraCoroutine(this@OnGoingVideoCallFragment)
            }
        } else {
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                releaseCameraCoroutine(this@OnGoingVideoCallFragment)
            }
        }

        // Restores normal audio: mode normal, mic unmuted, speaker on, SCO off. This undoes what
        // onResume set.
        audioRouter.audioManager?.mode = AudioManager.MODE_NORMAL
        audioRouter.audioManager?.isMicrophoneMute = false
        audioRouter.audioManager?.isSpeakerphoneOn = true
        audioRouter.audioManager?.isBluetoothScoOn = false
        audioRouter.audioManager?.stopBluetoothSco()

        // Reset reconnection timers
        reconnectTimer.cancel()
        videoReconnectTimer.cancel()

        if (!connectedToWrongCall) {
            // Whole seconds, for example a start of 1000 and an end at 1075 gives 75.
            callDuration = System.currentTimeMillis() / 1000 - callStartTime
            callMessageViewModel.logCallEnded(argsLazy.callerArgs, callDuration)
            callMessageViewModel.completeCall(argsLazy.callerArgs)
        } else {
            // A wrong call skips logging and completion and closes the activity directly.
            requireActivity().finish()
        }
        binding.limitedCallProgressFrame.reset()
        callEnded = true
    }

    /**
     * Called only for outgoing calls from onViewCreated. It starts the poll timer that endCall2
     * cancels and marks the call started before sending the service action. Start failures of the
     * service are caught in the same way as in endCall2.
     */
    fun startCallService() {
        viewModel.pollTimer.timer.start()
        viewModel.markCallStarted()

        try {
            val switchIntents = Intent(requireContext(), TelveroCallService::class.java).apply {
                action = "fs_stop"
            }
            ContextCompat.startForegroundService(requireContext(), switchIntents)
        } catch (e: IllegalStateException) {
            Log.e("IllegalStateException:", e.message.toString())
            e.printStackTrace()
        }
    }
}
