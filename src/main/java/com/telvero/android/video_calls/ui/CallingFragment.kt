/*
 * Runs the outgoing video call screen: it plays the ringtone, resends the call notification during
 * a 30-second countdown, and shows the local camera preview until the call resolves. Observers are
 * registered first, and then the toggle and initState calls drive the view model. The view model's
 * events lead to three outcomes. A tracks, args or connected event moves to the video call or
 * missed-call screen, an ended message closes the activity, and a timeout or a cancel stops the
 * call. The camera capturer, the preview surface and callTimer are owned by this fragment, and
 * onDestroyView releases them.
 */
package com.telvero.android.video_calls.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import base.observeInFragment
import app.videocall.CallingCameraSwitchListener
import app.videocall.CallingFragmentArgs
import app.videocall.CallingToMissedCallDirections
import app.videocall.CallingToVideoCallAction
import androidx.lifecycle.viewModelScope
import app.videocall.TelveroCallActivityViewModel
import app.videocall.VideoCallMessageViewModel
import app.videocall.VideoCallViewModel
import app.videocall.answerVideoCall
import app.videocall.goToMissedVideoCall
import app.videocall.logCanceledEvent
import app.videocall.playRingtoneCoroutine
import com.telvero.android.R
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import com.telvero.android.service.Logger
import app.network.ConnectionState
import app.layout.bindings.FragmentCallingBinding
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import navargs.navigateToDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.SurfaceTextureHelper
import extensions.getFrontCamera
import telephony.CallStateTracker
import videocall.RingTonePlayer

class CallingFragment : BaseFragment<FragmentCallingBinding, VideoCallViewModel>(false) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCallingBinding =
        FragmentCallingBinding::inflate

    val ringTonePlayer by inject<RingTonePlayer>()

    val args by navArgs<CallingFragmentArgs>()

    /**
     * Koin passes the navigation argument's recipient into the VideoCallViewModel constructor, so
     * args must be readable before viewModel is first accessed.
     */
    override fun viewModelParameters() = parametersOf(args.recipient)
    private val callMessageViewModel by viewModel<VideoCallMessageViewModel>()
    /**
     * Scoped to the activity rather than the fragment, so the signaling state it holds is shared
     * with the hosting activity.
     */
    private val signalingViewModel by activityViewModel<TelveroCallActivityViewModel>()
    private val webRtcManager by inject<CallStateTracker>()

    /**
     * Created in onViewCreated. It is cancelled before every navigation or finish and in
     * onDestroyView, so onFinish cannot stop a call after the screen has moved on.
     */
    private var callTimer: CountDownTimer? = null

    /**
     * Kept only so onDestroyView can dispose the helper thread created in the eglState observer.
     */
    private var previewTextureHelper: SurfaceTextureHelper? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val metadataLabel = resources.getString(R.string.conversation_video_call)
        callMessageViewModel.handleCallMetadata(metadataLabel)

        GlobalScope.launch {
            playRingtoneCoroutine(this@CallingFragment, true)
        }

        // Runs for 30 seconds with one tick per second. Integer division turns the remaining time
        // into whole seconds, so 25000 ms gives 25 and sends, while 24999 ms gives 24 and skips.
        callTimer = object: CountDownTimer(TimeUnit.SECONDS.toMillis(30), TimeUnit.SECONDS.toMillis(1)) {

            override fun onTick(millisUntilFinished: Long) {
                // Resend the call notification every five seconds
                val shouldRepeat =  (millisUntilFinished / TimeUnit.SECONDS.toMillis(1)) % 5 == 0L
                if (shouldRepeat) {
                    callMessageViewModel.sendNotification(args.recipient)
                }
            }

            // Reached only if no observer cancelled the timer first. It stops the call locally and
            // reports the timeout for the recipient.
            override fun onFinish() {
                Logger.log("WebRTCClient CallingFragment stop triggered due to calling duration limit")
                viewModel.stopCall(false)
                GlobalScope.launch {
                    CallingTimerCoroutine(this@CallingFragment).run()
                }
                callMessageViewModel.timedOutCall(args.recipient)
            }
        }.start()

        val enumerator = Camera2Enumerator(requireContext())
        val videoCapturer = enumerator.createCapturer(enumerator.getFrontCamera(), null)

        binding.avatar.setImageUrl(args.recipient.avatarUrl)
        viewModel.setupEvent(args.recipient)
        // The limited-call progress frame is shown only for recipients with isBlip set.
        if (args.recipient.isBlip) {
            binding.limitedCallProgressFrame.visibility = View.VISIBLE
        } else {
            binding.limitedCallProgressFrame.visibility = View.GONE
        }

        // Bound to viewLifecycleOwner, so the back callback is removed when the view is destroyed.
        // Back press, the cancel button and an accepted-call report all share endCall.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            endCall()
        }

        binding.videoCallButtons.cancelButton.setOnClickListener {
            endCall()
        }

        // Tracking must start before callState is observed. Its stateMonitor is stopped in
        // onDestroyView.
        webRtcManager.startTracking()

        observeInFragment(webRtcManager.callState, this) { receivedCall ->
            if (receivedCall) {
                Logger.log("WebRTCClient CallingFragment stop triggered due telestate manager responded with call accepted callback")
                endCall()
            }
        }

        binding.videoCallButtons.lensButton.setOnClickListener {
            // The capture format is set to 1920x1080 at 60 fps before switching cameras. The
            // listener mirrors the preview for the front camera only.
            videoCapturer?.changeCaptureFormat(1920, 1080, 60)
            videoCapturer.switchCamera(CallingCameraSwitchListener(this@CallingFragment))
        }

        binding.videoCallButtons.videoButton.setOnClickListener {
            viewModel.toggleVideo()
        }

        binding.videoCallButtons.audioButton.setOnClickListener {
            viewModel.toggleAudio()
        }

        observeInFragment(viewModel.titleEvent, this) { id ->
            binding.callingLabel.text = getString(id, args.recipient.firstName)
        }

        // The local surface is set up with the shared root EGL context. The capturer is
        // initialized with the video source's capturer observer so its frames feed that source.
        // This initialize must happen before startCapture, which runs later in the
        // localVideoTrackState observer.
        observeInFragment(viewModel.eglState, this) { (webRtcEgl, videoSource, audioSource) ->
            binding.localGlSurfaceView.setMirror(true)
            binding.localGlSurfaceView.setZOrderMediaOverlay(true)
            binding.localGlSurfaceView.setEnableHardwareScaler(true)
            binding.localGlSurfaceView.init(webRtcEgl.rootEgl.eglBaseContext, null)
            val textureHelper = SurfaceTextureHelper.create("calling_fragment_video_preview_thread", webRtcEgl.rootEgl.eglBaseContext)
            previewTextureHelper = textureHelper
            videoCapturer.initialize(textureHelper, requireContext(), videoSource.source.capturerObserver)
            viewModel.createTracks(videoSource, audioSource)
        }

        // Once local tracks exist, applyArgs is called with null.
        observeInFragment(viewModel.localTracksState, this) {
            viewModel.applyArgs(null)
        }

        observeInFragment(viewModel.localVideoTrackState, this) { track ->
            if (args.recipient.isBlip) {
                binding.localGlSurfaceView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            }
            track.track.addSink(binding.localGlSurfaceView)
            // Capture starts at the screen's pixel width and height at 60 fps, only after the
            // track has the surface as its sink.
            videoCapturer.startCapture(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels, 60)
        }

        // When a remote video track arrives, the local capturer is stopped and disposed and the
        // preview is detached and cleared. For isBlip recipients the background turns purple.
        observeInFragment(viewModel.remoteVideoTrackState, this) { track ->
            videoCapturer.stopCapture()
            videoCapturer.dispose()
            track.track.removeSink(binding.localGlSurfaceView)
            binding.localGlSurfaceView.clearImage()
            if (args.recipient.isBlip) {
                binding.localGlSurfaceView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.purple))
            }
        }

        observeInFragment(viewModel.micIconState, this) {
            binding.videoCallButtons.audioButton.setImageResource(it)
        }

        observeInFragment(viewModel.cameraIconState, this) {
            binding.videoCallButtons.videoButton.setImageResource(it)
        }

        // Each exit path cancels the timer and stops capture before leaving, so no notification or
        // frames continue after navigation.
        observeInFragment(viewModel.argsEvent, this) { event ->
            callTimer?.cancel()
            videoCapturer.stopCapture()
            findNavController().navigateToDirections(R.id.calling_to_video_call, CallingToVideoCallAction(event))
        }

        observeInFragment(viewModel.connectedEvent, this) {
            callTimer?.cancel()
            videoCapturer.stopCapture()
            findNavController().navigateToDirections(R.id.calling_to_missed_call, CallingToMissedCallDirections(args.recipient))
        }

        // Called after every icon and track observer is registered, so the resulting state changes
        // reach them.
        viewModel.toggleVideo()
        viewModel.toggleAudio()

        // Runs last, once all view-model observers are attached.
        viewModel.initState()

        observeInFragment(callMessageViewModel.endedMessageResult, this) {
            callTimer?.cancel()
            videoCapturer.stopCapture()
            requireActivity().finish()
        }

        // The missed-call navigation runs in the view model's scope, so it is not tied to this
        // fragment's view lifecycle.
        observeInFragment(callMessageViewModel.timedOutMessageResult, this) {
            callTimer?.cancel()
            videoCapturer.stopCapture()
            viewModel.viewModelScope.launch { viewModel.goToMissedVideoCall() }
        }

        // Acts only when an answer is being received and data is present. The cast requires that
        // data to be a CallResponse; any other message type throws ClassCastException.
        observeInFragment(signalingViewModel.savedState, this) { model ->
            if (model.isReceivingAnswer) {
                val signalingMessage = model.observeData
                if (signalingMessage != null) {
                    viewModel.viewModelScope.launch { viewModel.answerVideoCall(signalingMessage as SignalingServerMessage.CallResponse, args.recipient) }
                }
            }
        }

        // Paired with unregister in onDestroyView. It must run before stateLiveData is observed
        // below.
        viewModel.callManager.register()

        observeInFragment<ConnectionState>(viewModel.callManager.stateLiveData, this) {
            // When the connection reports OtherTransport, the ringtone is stopped and the whole
            // activity is closed.
            if (it is ConnectionState.OtherTransport) {
                lifecycleScope.launch {
                    playRingtoneCoroutine(this@CallingFragment, false)
                }
                activity?.finish()
            }
        }
    }

    /**
     * Stops the call without the flag, stops the ringtone, and logs the cancel through two
     * separate calls on callMessageViewModel. It does not cancel callTimer; onDestroyView does
     * that.
     */
    private fun endCall() {
        viewModel.stopCall(false)
        GlobalScope.launch {
            playRingtoneCoroutine(this@CallingFragment, false)
        }
        callMessageViewModel.logDialCanceled(args.recipient)
        callMessageViewModel.viewModelScope.launch { callMessageViewModel.logCanceledEvent(args.recipient) }
    }

    /**
     * The timer is cancelled first so onFinish cannot fire during teardown. The surface is paused,
     * cleared and released before the texture helper it draws from is disposed. The call manager
     * is unregistered after super.onDestroyView.
     */
    override fun onDestroyView() {
        callTimer?.cancel()
        webRtcManager.stateMonitor?.stop()
        binding.localGlSurfaceView.pauseVideo()
        binding.localGlSurfaceView.clearImage()
        binding.localGlSurfaceView.release()
        previewTextureHelper?.dispose()
        previewTextureHelper = null
        super.onDestroyView()
        viewModel.callManager.unregister()
    }
}
