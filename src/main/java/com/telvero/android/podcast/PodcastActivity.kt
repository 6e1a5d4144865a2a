/*
 * Shows one episode's artwork, titles and description from the intent's PodcastArgs, wires
 * playback buttons and a scrubbable time bar, and mirrors the view model's playback state in the
 * controls. The args start the view model, which then emits PlaybackState values that toggle play
 * and pause, update position and remaining time, or close the screen. The stopOnPause flag decides
 * whether leaving the screen pauses playback. A back press clears it before asking for the
 * floating player, and onResume and the missing-permission path set it again. A MiniPlayer event
 * either asks for overlay permission or hands playback to a service and finishes.
 */
package com.telvero.android.podcast

import app.helpers.AppHelpers
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope

import app.camera.listeners.InAppMessagingActivity
import playback.PlaybackEvent
import app.playback.PlaybackState

import base.observeInActivity

import app.util2.AppUtils
import app.coroutine.CoroutineUtils

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.TimeBar

import com.telvero.android.R
import com.telvero.android.navigation.PodcastArgs

import theme.BundleFactory


import podcast.HeaderColorApplier
import podcast.HeaderColorLoader
import podcast.PausePlayerAction
import podcast.PodcastDialogListener
import podcast.DaltaRioListener
import podcast.PodcastToolbarListener
import podcast.PodcastViewModel
import podcast.ScreenAnalyticsLogger



import views.PodcastBinding

import kotlin.math.max
import kotlinx.coroutines.launch
import podcast.start
import podcast.startDaltaRioFloatingView

/**
 * [PodcastActivity] screen for displaying episode info and playing it.
 */
class PodcastActivity : InAppMessagingActivity() {

    /**
     * Null when the extra is absent; onCreate then skips all setup, leaving an inflated screen
     * with no content, listeners or observers.
     */
    internal val args by lazy { intent?.getParcelableExtra<PodcastArgs>("podcast-extra") }
    /**
     * Created on first access without synchronization, so it must first be touched on the main
     * thread.
     */
    val viewModel: PodcastViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this))
    /**
     * Read by onPause: true pauses the player when the screen is left, false lets playback
     * continue.
     */
    var stopOnPause = true
    var overlayDialog: AlertDialog? = null

    /**
     * Scrubbing pauses the player when the drag starts, then seeks and restarts playback when it
     * ends.
     */
    private val timeBarListener = object : TimeBar.OnScrubListener {

        override fun onScrubMove(timeBar: TimeBar, position: Long) {}

        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            viewModel.viewModelScope.launch { PausePlayerAction(viewModel).invoke() }
        }

        // Runs the same way whether or not the scrub was canceled, so the released position is
        // always applied.
        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            binding.podcastProgress.setPosition(position)
            // Seek to the released position and resume playback
            viewModel.playerState.value = PlaybackState.Waiting
            val player = viewModel.playerManager
            player.mediaPlayer?.seekTo(position.toInt())
            player.notifyProgress(player.mediaPlayer?.currentPosition, player.mediaPlayer?.duration)
            player.mediaPlayer?.start()
            player.startProgressUpdate()
        }
    }
    /**
     * Assigned at the start of onCreate; the scrub listener, observers and onDestroy all depend on
     * it.
     */
    internal lateinit var binding: PodcastBinding

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PodcastBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Logged on every onCreate, so a recreated activity logs the view again.
        viewModel.viewModelScope.launch {
            ScreenAnalyticsLogger(viewModel, resources.getString(R.string.podcast_player_view)).invoke()
        }

        args?.also { args ->
            viewModel.viewModelScope.launch { viewModel.start(args) }

            BundleFactory.initCustomThemeColors(
                this,
                arrayOf<View>(binding.widgetCard, binding.podcastTitle, binding.podcastDescription),
                3
            )

            // The image URL is mapped to its CDN form, and the avatar placeholder shows until
            // Glide finishes loading.
            Glide.with(this).load(AppUtils.toCdnUrl(args.imageURL))
                .placeholder(R.drawable.img_avatar)
                .into(binding.podcastImage)

            binding.companionTitle.text = args.companionName
            // The value must be a string Color.parseColor accepts, such as "#RRGGBB", or onCreate
            // throws.
            args.toolbarTextColor?.let {
                binding.companionTitle.setTextColor(Color.parseColor(it))
            }
            binding.podcastTitle.text = args.episodeTitle
            binding.podcastDescription.text = args.description
            // The observer is tied to this activity's lifecycle, so the header color is applied
            // only while it is active.
            HeaderColorLoader(viewModel).loadHeaderColor().observeInActivity(this, HeaderColorApplier(this))

            binding.podcastProgress.addListener(timeBarListener)
            // Play, forward and back share PodcastToolbarListener, and pause and rewind share
            // DaltaRioListener; the integer argument tells each pair apart.
            binding.podcastPlayButton.setOnClickListener(PodcastToolbarListener(this, 0))
            binding.podcastPauseButton.setOnClickListener(DaltaRioListener(this, 0))
            binding.podcastForwardButton.setOnClickListener(PodcastToolbarListener(this, 1))
            binding.podcastRewindButton.setOnClickListener(DaltaRioListener(this, 1))
            binding.btnBack.setOnClickListener(PodcastToolbarListener(this, 2))

            viewModel.floatingViewEvents.observeInActivity(this) { event ->
                if (event is PlaybackEvent.MiniPlayer) {
                    // Without overlay permission a non-cancelable dialog is shown: its negative
                    // button gets this activity, and its positive button forwards to
                    // viewModel.onDialogConfirmed.
                    if (!Settings.canDrawOverlays(this)) {
                        // The screen stays open, so leaving it again pauses playback.
                        stopOnPause = true
                        overlayDialog = AlertDialog.Builder(this)
                            .setTitle(getString(R.string.podcast_overlay_permission_title))
                            .setMessage(getString(R.string.podcast_overlay_permission_body))
                            .setNegativeButton(getString(R.string.text_settings), PodcastDialogListener(0, this))
                            .setPositiveButton(R.string.ok, PodcastDialogListener(1, { viewModel.onDialogConfirmed() }))
                            .setCancelable(false)
                            .create()
                        overlayDialog?.show()
                    }
                    // A second, separate check: with permission granted, the mini view is logged,
                    // the service gets the same args, and this screen closes.
                    if (Settings.canDrawOverlays(this)) {
                        viewModel.viewModelScope.launch {
                            ScreenAnalyticsLogger(viewModel, resources.getString(R.string.podcast_mini_view)).invoke()
                        }
                        startService(args)
                        // After a back press stopOnPause is false, so the onPause that finishing
                        // triggers does not pause playback.
                        finish()
                    }
                } else if (event is PlaybackEvent.Close) {
                    AppHelpers.stopPodcastPlayer(this)
                }
            }

            // Waiting shows the pause button; Empty, Failed and Finished show play; Stopped closes
            // the screen. Resumed only moves the progress and time labels.
            viewModel.playerState.observeInActivity(this) { state ->
                when(state) {
                    is PlaybackState.Empty -> updatePlayPauseVisibility(false)
                    is PlaybackState.Waiting -> updatePlayPauseVisibility(true)
                    is PlaybackState.Failed -> updatePlayPauseVisibility(false)
                    is PlaybackState.Finished -> updatePlayPauseVisibility(false)
                    is PlaybackState.Stopped -> finish()
                    is PlaybackState.Resumed -> {
                        binding.podcastProgress.run {
                            setPosition(state.currentDuration)
                            setDuration(state.contentDuration)
                        }
                        binding.podcastPosition.text = AppHelpers.formatDuration(state.currentDuration)
                        // Clamped at zero: with contentDuration 60000 and currentDuration 61000
                        // the label shows 0, not -1000.
                        val timeLeft = max((state.contentDuration - state.currentDuration), 0L)
                        binding.podcastDuration.text = AppHelpers.formatDuration(timeLeft)
                    }
                }
            }
        }
    }

    /**
     * Does not call super, so back does not close the screen directly; it keeps playback running
     * and requests the floating player, using an empty title when args are missing.
     */
    override fun onBackPressed() {
        stopOnPause = false
        val title = args?.episodeTitle ?: ""
        viewModel.viewModelScope.launch { viewModel.startDaltaRioFloatingView(title) }
    }

    /**
     * True means playback is active: pause is shown and play hidden. The loading indicator is
     * hidden in both cases.
     */
    private fun updatePlayPauseVisibility(isVisible: Boolean) {
        binding.run {
            podcastPlayButton.visibility = if (isVisible) View.GONE else View.VISIBLE
            podcastPauseButton.visibility = if (isVisible) View.VISIBLE else View.GONE
            podcastLoading.visibility = View.GONE
        }
    }

    /**
     * An implicit action limited to this package; the inner startService(it) resolves to
     * Context.startService(Intent), not this method. Failures are only logged, and the caller
     * still finishes afterwards.
     */
    private fun startService(args: PodcastArgs) {
        try {
            Intent("com.telvero.android.podcast.player.service.start").setPackage(this.packageName)
                .putExtra("podcast_service_args", args).let { startService(it) }
        } catch (e: Exception) {
            Log.e("PodcastService error:", e.message.toString())
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the overlay permission settings, leaving the screen pauses playback again.
        stopOnPause = true
    }

    override fun onPause() {
        if (stopOnPause) {
            // Launched in viewModelScope, so the pause may complete after onPause has returned.
            viewModel.viewModelScope.launch { PausePlayerAction(viewModel).invoke() }
        }
        super.onPause()
    }

    override fun onDestroy() {
        // The anonymous listener refers to this activity, so removing it keeps the time bar from
        // holding onto a destroyed screen.
        binding.podcastProgress.removeListener(timeBarListener)
        super.onDestroy()
    }

    companion object {

        @JvmField
        val INITIAL_CODE = 0
    }
}
