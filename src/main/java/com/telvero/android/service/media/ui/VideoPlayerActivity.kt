/*
 * Hosts a full-screen video player for one clip whose address and options arrive as parcelable
 * args in the launching intent. onCreate finds the close, more and player views, builds an
 * ExoPlayer with adaptive track selection, wires the buttons and starts preparation on the
 * activity's coroutine scope. A fixed onboarding address gets its own play icon, hides the more
 * button and logs quit and watched events through the view model. Lifecycle callbacks pause and
 * resume playback, and onDestroy releases the player and cancels every coroutine the activity
 * launched.
 */
package com.telvero.android.service.media.ui

import analytics2.ChatAnalyticsInteractor
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import androidx.constraintlayout.widget.ConstraintLayout
import app.helpers.AppHelpers
import app.binding.MultiLayoutBinding
import app.media.actions.MoreMediaActionsSheet
import app.media.actions.SheetActionHandler
import app.media.actions.VideoReportHandler
import com.google.android.exoplayer2.ui.PlayerView
import com.telvero.android.R
import app.media.actions.VideoSaveAction
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import app.file.media.MediaToDeviceSaver
import navargs.VideoPlayerArgs
import app.ui.PermissionChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import sticker.source.StickerFileLoader
import video.player.LogChatScreenAnalyticsJob
import video.player.OnboardingVideoQuitJob
import video.player.OnboardingVideoWatchedJob
import video.player.VideoPlayerViewModel
import app.media.actions.PrepareVideoAction
import app.media.actions.SaveVideoAction
import views.ViewLookup

class VideoPlayerActivity : AppCompatActivity(), CoroutineScope, PermissionChecker {

    /**
     * On Android Q and newer no permission is listed; older versions need WRITE_EXTERNAL_STORAGE
     * before saving a video.
     */
    override var permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        arrayOf<String>()
    } else {
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Each dependency is resolved from Koin only on first access, not when the activity is
     * created.
     */
    val playbackServiceLazy = lazy { get<StickerFileLoader>() }
    /**
     * NONE skips synchronization, so this must only be read from the main thread, as onCreate
     * does.
     */
    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<VideoPlayerViewModel>()
    }
    val preferencesLazy = lazy { get<MediaToDeviceSaver>() }
    val eventTrackerLazy = lazy { get<ChatAnalyticsInteractor>() }
    /**
     * Parent job for every coroutine launched through coroutineContext; cancelling it in onDestroy
     * stops pending prepare and save work.
     */
    val scope = Job()

    /**
     * Read on first access; a missing extra throws, so every caller assumes the intent carried the
     * args.
     */
    val playerArgs by lazy {
        intent.getParcelableExtra<VideoPlayerArgs>("extra-video-player-args")
            ?: throw IllegalStateException("Video player args required")
    }

    var hasPendingPlay = false
    var player: ExoPlayer? = null

    override fun hasPermissions(context: android.content.Context): Boolean = PermissionChecker.hasPermissions(this, context)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A result from request 100 is forwarded as this activity's own result, replacing the
            // cancelled default set in onCreate.
            100 -> setResult(resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callers get RESULT_CANCELED unless a forwarded result overrides it.
        setResult(Activity.RESULT_CANCELED)
        val view = layoutInflater.inflate(R.layout.activity_video_player, null, false)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.player_btn_close
        // Each lookup that succeeds advances missingId, so a failure reports the first view not
        // found, e.g. close found but more missing reports player_btn_more.
        val closeButton = ViewLookup.findChildView(R.id.player_btn_close, view) as ImageButton?
        if (closeButton != null) {
            missingId = R.id.player_btn_more
            val moreButton = ViewLookup.findChildView(R.id.player_btn_more, view) as ImageButton?
            if (moreButton != null) {
                missingId = R.id.player_view
                val playerView = ViewLookup.findChildView(R.id.player_view, view) as PlayerView?
                if (playerView != null) {
                    val binding = MultiLayoutBinding(view as ConstraintLayout, closeButton, moreButton, playerView, 8)
                    setContentView(binding.getRoot())
                    val builder = ExoPlayer.Builder(applicationContext)
                    val trackSelectionFactory = AdaptiveTrackSelection.Factory()
                    // Adaptive selection lets the player switch track quality during playback.
                    val trackSelector = DefaultTrackSelector(applicationContext, trackSelectionFactory)
                    builder.setTrackSelector(trackSelector)
                    player = builder.build()
                    val value = viewModelLazy.value
                    val string = resources.getString(R.string.conversation_video_player_preview)
                    // Runs on the view model's scope, so the log is tied to the view model rather
                    // than to this activity's job.
                    value.viewModelScope.launch { LogChatScreenAnalyticsJob(value, string).run() }
                    AppHelpers.stopPodcastPlayer(this)
                    moreButton.visibility = if (playerArgs.isMoreButtonVisible) View.VISIBLE else View.GONE

                    // Tapping the video toggles playWhenReady, pausing or resuming without
                    // stopping the player.
                    playerView.setOnClickListener { player?.let { it.playWhenReady = !it.playWhenReady } }
                    moreButton.setOnClickListener { showMoreActions() }
                    closeButton.setOnClickListener { finish() }

                    val playButton = playerView.findViewById<ImageView>(R.id.exo_play)
                    // Only an exact match with this address counts as the onboarding video.
                    val isId = playerArgs.url == "https://static-assets.example/onboarding.mp4"
                    if (isId) {
                        moreButton.visibility = View.GONE
                        playButton.setImageResource(R.drawable.ic_play_orange_96dp)
                        // The onboarding video logs being closed, and being played to its end.
                        closeButton.setOnClickListener { value.viewModelScope.launch { OnboardingVideoQuitJob(value).run() }; finish() }
                        player?.addListener(object : Player.Listener {
                            override fun onPlaybackStateChanged(state: Int) {
                                // Fires on each transition to STATE_ENDED, so replaying to the end
                                // logs again.
                                if (state == Player.STATE_ENDED) value.viewModelScope.launch { OnboardingVideoWatchedJob(value).run() }
                            }
                        })
                    } else {
                        if (!isId) {
                            playButton.findViewById<ImageView>(R.id.exo_play).setImageResource(R.drawable.ic_play_purple_96dp)
                        }
                    }
                    // Runs on the main dispatcher under scope, so it is cancelled if the activity
                    // is destroyed first.
                    launch { PrepareVideoAction(binding, this@VideoPlayerActivity).prepareVideo() }
                    player?.setPlayWhenReady(true)
                    return
                }
            }
        }
        // Reached only when a lookup returned null; the exception names the missing view's
        // resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Shows the more-actions sheet: save to the gallery, or report the sender or the message when
     * the args carry a report target.
     */
    private fun showMoreActions() {
        val reportArgs = playerArgs.reportArgs
        // The sheet's result handler routes a save choice to VideoSaveAction and a report choice
        // to VideoReportHandler using the same report args.
        MoreMediaActionsSheet(reportArgs).apply {
            result = SheetActionHandler(VideoSaveAction(this@VideoPlayerActivity), reportArgs, VideoReportHandler(this@VideoPlayerActivity))
        }.show(supportFragmentManager, null)
    }

    override fun onDestroy() {
        // Stop, release, then clear the field so later lifecycle calls using player?. do nothing.
        player?.stop()
        val currentPlayer = player
        if (currentPlayer != null) {
            // Releases the player and everything it holds
            currentPlayer.release()
        }
        player = null
        // Cancelled after the player is released, ending any coroutine still using it.
        scope.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        // onPause and onStop both clear playWhenReady, and onResume sets it again, so playback
        // follows the foreground state.
        player?.setPlayWhenReady(false)
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            200 -> {
                // Permissions are checked again rather than read from grantResults; saving starts
                // only if they are now held.
                if (PermissionChecker.hasPermissions(this, this)) {
                    val url = playerArgs.url
                    launch { SaveVideoAction(this@VideoPlayerActivity, url).saveVideoToDevice() }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        player?.setPlayWhenReady(true)
    }

    override fun onStop() {
        player?.setPlayWhenReady(false)
        super.onStop()
    }

    /**
     * Every launch from this activity runs on the main thread and is a child of scope.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + scope

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }
}
