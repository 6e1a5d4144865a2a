/*
 * Runs the chat audio recording screen: the user records a take, previews it in a player with a
 * waveform and a scrub bar, and then sends or cancels it. In onViewCreated it builds three
 * bindings by hand from view IDs, registers observers that pass view-model events to handler
 * objects built with this fragment, and attaches the click and scrub listeners. Recording goes
 * through the base class's viewModel, playback through the fragment-scoped recordingViewModel, and
 * sending through the activity-scoped resultViewModel. onPause halts recording and playback,
 * onStop cancels the button's progress, and onDestroyView detaches the scrub listener.
 */
package com.telvero.android.conversations.chat.recording

import app.helpers.AppHelpers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBindings
import audiorecording.AudioFxAdapter
import audiorecording.AudioPreviewHider
import audiorecording.AudioPreviewShower
import audiorecording.AudioRecordingViewModel
import audiorecording.OnPlaybackProgressChanged
import audiorecording.OnPlayerStateChanged
import audiorecording.OnRecordButtonReset
import audiorecording.OnRecordingSent
import audiorecording.OnRecordingSubmitted
import audiorecording.OnTextChangedHandler
import audiorecording.OnWaveformUpdated
import audiorecording.RecordingDecibelListener
import audiorecording.RecordingDeleteConfirmAction
import audiorecording.RecordingErrorHandler
import audiorecording.RecordingErrorToast
import audiorecording.RecordingResultViewModel
import audiorecording.RecordingStateListener
import base.BaseFragment
import base.observeInFragment
import app.binding.AudioPlayerBinding
import binding.FragmentChatRecordingBinding
import app.binding.MultiLayoutBinding
import app.binding.PublicationTextBinding
import app.chat.AudioViewModel
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.telvero.android.R
import com.telvero.android.conversations.widgets.AudioRecordingView
import com.telvero.android.conversations.widgets.AudioWaveView
import com.telvero.android.domain.ffmpeg.model.AudioFX
import com.telvero.android.ui_components.widgets.RecordingButton
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatRecordingFragment : BaseFragment<FragmentChatRecordingBinding, AudioRecordingViewModel>(false) {
    /**
     * The layout inflater that the base class uses to create `binding`.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentChatRecordingBinding =
        FragmentChatRecordingBinding::inflate

    /**
     * Fragment-scoped through Koin. It owns the player and the playback, position and stop events
     * observed below.
     */
    private val recordingViewModel: AudioViewModel by viewModel()

    /**
     * Activity-scoped, so this instance is shared with anything else in the same activity that
     * asks for it. send() goes here, and its recordingSent event resets the record button.
     */
    val resultViewModel: RecordingResultViewModel by activityViewModel()

    /**
     * These three are lateinit and assigned in onViewCreated. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bindingRecording: PublicationTextBinding
    lateinit var bindingRecordingResult: AudioPlayerBinding
    private lateinit var bindingAudioFx: MultiLayoutBinding
    /**
     * Not assigned in this class. It stays unreadable until some other code sets it.
     */
    lateinit var audioFxAdapter: AudioFxAdapter
    var audioFxList: List<AudioFX> = emptyList()

    /**
     * requireActivity() throws if the fragment is detached, but the fragment is attached by the
     * time onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppHelpers.stopPodcastPlayer(requireActivity())
    }

    /**
     * Keeps the waveform in step while the user drags, and moves the player only when the drag
     * ends.
     */
    private val timeBarListener: TimeBar.OnScrubListener = object : TimeBar.OnScrubListener {
        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            // Stops playback on every move, so the player does not run on while the user drags.
            recordingViewModel.stop()
            val waveView = bindingRecordingResult.secondView as AudioWaveView
            val duration = waveView.elapsedTime
            // Guards the division below: a zero elapsed time would throw ArithmeticException. For
            // example, position 3000 with pillarCount 50 and elapsedTime 10000 gives 3000*50/10000
            // = 15 pillars, truncated by Long division.
            if (duration != 0L) {
                // scale the scrub position to the wave view's progress range
                waveView.playedPillars = position * waveView.pillarCount / duration
                waveView.invalidate()
            }
        }
        override fun onScrubStart(timeBar: TimeBar, position: Long) {}
        // Pins the bar to the released position and then seeks the player there, even if the scrub
        // was cancelled.
        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            (bindingRecordingResult.fifthView as DefaultTimeBar).setPosition(position)
            recordingViewModel.player.seekTo(position)

        }
    }

    /**
     * Each lookup throws NullPointerException with the resource name if the ID is missing from the
     * layout. This makes a layout mismatch fail at once instead of later in a handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val btnRecording = ViewBindings.findChildViewById<RecordingButton>(view, R.id.btnRecording)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnRecording))
        val recordingButtonHint = ViewBindings.findChildViewById<TextView>(view, R.id.recording_button_hint)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recording_button_hint))
        val recordingCeiling = ViewBindings.findChildViewById<Guideline>(view, R.id.recording_ceiling)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recording_ceiling))
        val recordingCloseButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.recording_close_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recording_close_button))
        val recordingFloor = ViewBindings.findChildViewById<Guideline>(view, R.id.recording_half_width)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recording_half_width))
        val recordingWaveView = ViewBindings.findChildViewById<AudioRecordingView>(view, R.id.recording_wave_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recording_wave_view))
        bindingRecording = PublicationTextBinding(view,
            btnRecording,
            recordingButtonHint,
            recordingCeiling,
            recordingCloseButton,
            recordingFloor,
            recordingWaveView)

        val audioPlaybackView = ViewBindings.findChildViewById<AudioWaveView>(view, R.id.audio_playback_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.audio_playback_view))
        val audioRecordingResultCancelButton = ViewBindings.findChildViewById<Button>(view, R.id.audio_recording_result_cancel_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.audio_recording_result_cancel_button))
        val audioRecordingResultSendButton = ViewBindings.findChildViewById<Button>(view, R.id.audio_recording_result_send_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.audio_recording_result_send_button))
        val exoDuration = ViewBindings.findChildViewById<TextView>(view, R.id.exo_duration)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.exo_duration))
        val exoPlay = ViewBindings.findChildViewById<ImageButton>(view, R.id.exo_play)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.exo_play))
        val exoPosition = ViewBindings.findChildViewById<TextView>(view, R.id.exo_position)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.exo_position))
        val exoProgress = ViewBindings.findChildViewById<DefaultTimeBar>(view, R.id.exo_progress)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.exo_progress))
        // This uses the same ID as recordingCeiling, so both bindings hold the same Guideline
        // view.
        val recordingCeilingResult = ViewBindings.findChildViewById<Guideline>(view, R.id.recording_ceiling)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recording_ceiling))
        bindingRecordingResult = AudioPlayerBinding(view,
            audioPlaybackView,
            audioRecordingResultCancelButton,
            audioRecordingResultSendButton,
            exoDuration,
            exoPlay,
            exoPosition,
            exoProgress,
            recordingCeilingResult)

        val audioFxRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.audio_fx_rv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.audio_fx_rv))
        val audioFxTitle = ViewBindings.findChildViewById<TextView>(view, R.id.audio_fx_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.audio_fx_title))
        val audioFxImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_audio_fx)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ic_audio_fx))
        bindingAudioFx = MultiLayoutBinding(view,
            audioFxRv,
            audioFxTitle,
            audioFxImageView)

        //view model handlers
        observeInFragment(recordingViewModel.playbackState, this, OnRecordingSent(this))
        // Every handler gets this fragment, so it reaches the bindings assigned above. The
        // bindings must therefore exist before any handler runs.
        observeInFragment(viewModel.submitResult, this, OnRecordingSubmitted(this))
        observeInFragment(viewModel.searchQuery, this, OnTextChangedHandler(this))
        observeInFragment(viewModel.onRefresh, this, AudioPreviewShower(this))
        observeInFragment(viewModel.onReset, this, AudioPreviewHider(this))
        observeInFragment(recordingViewModel.stopEvent, this, RecordingErrorHandler(this))
        observeInFragment(viewModel.state, this, RecordingStateListener(this))
        observeInFragment(viewModel.onStarted, this, RecordingErrorToast(this))
        observeInFragment(viewModel.duration, this, RecordingDecibelListener(this))

        // Closing hides the title before asking the model to close. It does not touch the close
        // button's own visibility.
        bindingRecording.secondaryView.setOnClickListener {
            bindingRecording.titleText.visibility = View.INVISIBLE
            viewModel.onClose()
        }
        // This finds the same button that bindingRecording was built with. A tap toggles recording
        // on or off.
        binding.rootView.findViewById<RecordingButton>(R.id.btnRecording).apply {
            setOnClick {
                viewModel.onToggleRecording()
            }
            // The recording is stopped first, and the take is handed on only after that.
            setOnFinish {
                // play() runs right after onStop(), so the finished take starts playing in the
                // preview.
                viewModel.onStop()
                viewModel.play()
            }
        }
        // These observers are registered after the click listeners. They all take the same
        // fragment reference as the handlers above.
        observeInFragment(recordingViewModel.playerStateEvents, this, OnPlayerStateChanged(this))
        observeInFragment(recordingViewModel.positionEvents, this, OnPlaybackProgressChanged(this))
        observeInFragment(resultViewModel.recordingSent, this, OnRecordButtonReset(this))
        observeInFragment(viewModel.waveform, this, OnWaveformUpdated(this))
        observeInFragment(viewModel.errorEvent, this, RecordingDeleteConfirmAction(this))
        (bindingRecordingResult.fifthView as DefaultTimeBar).addListener(timeBarListener)
        // Cancelling asks to delete the take; deleting stops playback before the activity-scoped
        // model dismisses the result (RecordingDeleteConfirmAction).
        bindingRecordingResult.thirdView.setOnClickListener {
            // Goes through the same onClose() as the recording close button.
            viewModel.onClose()
        }
        // Stops playback before the activity-scoped model sends, so the player does not keep
        // running after the take leaves this screen.
        bindingRecordingResult.imageView.setOnClickListener {
            recordingViewModel.stop()
            resultViewModel.send()
        }
        // Reports the screen by its localized name taken from resources.
        viewModel.screenAnalytics(resources.getString(R.string.conversation_audio_recorder))

    }

    /**
     * Removes the scrub listener before the view is torn down, so the time bar no longer calls
     * into this fragment.
     */
    override fun onDestroyView() {
        (bindingRecordingResult.fifthView as DefaultTimeBar).removeListener(timeBarListener)
        super.onDestroyView()
    }

    /**
     * Stops the recorder only while it is recording. Then it stops playback and pauses the player,
     * all before super.onPause().
     */
    override fun onPause() {
        with (viewModel) {
            if (recorder.isRecording()) recorder.stop()
        }
        recordingViewModel.stop()
        recordingViewModel.player.pause()
        super.onPause()

    }

    override fun onStop() {
        super.onStop()

        (bindingRecording.primaryView as RecordingButton).cancelProgress()
    }

    /**
     * Kotlin callers use getRecordingViewModel(). On the JVM the method is named
     * recordingViewModelOf, which keeps it apart from the accessor of the private delegated
     * property with the same name.
     */
    @JvmName("recordingViewModelOf")
    fun getRecordingViewModel() = recordingViewModel

    /**
     * A null transition makes TransitionManager use its default transition. The visibility changes
     * made right after it in the same frame are animated. INVISIBLE keeps the views' layout space,
     * so nothing around them moves.
     */
    fun setRecordingVisible(visible: Boolean) {
        val rootLayout = binding.rootLayout
        TransitionManager.beginDelayedTransition(rootLayout, null)
        bindingRecording.titleText.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        bindingRecording.secondaryView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
