package com.telvero.android.service.media.ui

import ai.brarelio.ar.ArUtils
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
import androidx.compose.ui.platform.ComponentBuilders
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.CoroutineBuilders
import app.binding.MultiLayoutBinding
import callbacks.ListenerInvocation
import chatanalytics.ChatAnalyticsInteractor
import clicks.SharedClickListener
import com.google.android.exoplayer2.ui.PlayerView
import com.telvero.android.R
import coroutines.ScopeProvider
import di.ServiceLocator
import dispatchers.ContextFactory
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import logging.PlayerLog
import app.file.media.MediaToDeviceSaver
import navargs.VideoPlayerArgs
import app.ui.PermissionChecker
import player.ExoPlayerLibInfo
import player.PlayerTrackSelector
import player.SimplePlayer
import playerutil.PlatformInfo
import playerutil.StateChecks
import app.coroutine.CoroutineUtils
import sticker.source.StickerFileLoader
import trackselection.TrackSelectionFactory
import video.player.LogChatScreenAnalyticsJob
import video.player.VideoPlayerViewModel
import videoplayer.ClickListener
import app.media.actions.PrepareVideoAction
import app.media.actions.SaveVideoAction
import views.ViewLookup

class VideoPlayerActivity : AppCompatActivity(), ScopeProvider, PermissionChecker {

    @JvmField
    var permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        arrayOf<String>()
    } else {
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * This is resolved from the activity's scope on first use, not when the activity is
     * constructed.
     */
    val playbackServiceLazy = lazy { ServiceLocator.scopeOf(this).get(null, StickerFileLoader::class, null) }
    /**
     * This has no synchronization and is read only from main-thread callbacks.
     */
    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        val store = viewModelStore
        ArUtils.resolveViewModel(
            VideoPlayerViewModel::class.java,
            store,
            "viewModelStore",
            store,
            defaultViewModelCreationExtras,
            null,
            ServiceLocator.scopeOf(this),
            null
        )
    }
    val preferencesLazy = lazy { ServiceLocator.scopeOf(this).get(null, MediaToDeviceSaver::class, null) }
    val eventTrackerLazy = lazy { ServiceLocator.scopeOf(this).get(null, ChatAnalyticsInteractor::class, null) }
    val scope = ServiceLocator.newJob()

    val playerArgs by lazy {
        intent.getParcelableExtra<VideoPlayerArgs>("extra-video-player-args")
            ?: throw IllegalStateException("Video player args required")
    }

    var hasPendingPlay = false
    var player: SimplePlayer? = null

    override fun getPermissions(): Array<String> = permissions

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The result of request 100 is passed on unchanged as this activity's own result.
            100 -> setResult(resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result stays cancelled unless a result for request 100 is forwarded.
        setResult(Activity.RESULT_CANCELED)
        val view = layoutInflater.inflate(R.layout.activity_video_player, null, false)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.player_btn_close
        // Each lookup first records its id in missingId. If the lookup fails, the exception names
        // the first missing view, not the last one tried.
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
                    val builder = SimplePlayer.Builder(applicationContext)
                    val trackSelectionFactory = TrackSelectionFactory()
                    val trackSelector = PlayerTrackSelector(trackSelectionFactory, false)
                    // The builder must not already be built. buildCalled is set before the player
                    // is made, so this builder cannot be used to make a second player.
                    StateChecks.checkState(!builder.buildCalled)
                    builder.trackSelector = trackSelector
                    StateChecks.checkState(!builder.buildCalled)
                    builder.buildCalled = true
                    player = SimplePlayer(builder)
                    val value = viewModelLazy.value
                    val string = resources.getString(R.string.conversation_video_player_preview)
                    CoroutineBuilders.launch(
                        CoroutineUtils.scopeOf(value), null, 0,
                        LogChatScreenAnalyticsJob(value, string, null), 3
                    )
                    ComponentBuilders.configureWindow(this, 6)
                    // This is the first read of playerArgs. A missing extra throws here, during
                    // onCreate.
                    moreButton.visibility = if (playerArgs.isMoreButtonVisible) View.VISIBLE else View.GONE

                    playerView.setOnClickListener(ClickListener(this, 0))
                    moreButton.setOnClickListener(SharedClickListener(19, this))
                    closeButton.setOnClickListener(ClickListener(this, 1))

                    val playButton = playerView.findViewById<ImageView>(R.id.exo_play)
                    val isId = playerArgs.url == "https://cdn.videoapp.example/onboarding.mp4"
                    if (isId) {
                        moreButton.visibility = View.GONE
                        playButton.setImageResource(R.drawable.ic_play_orange_96dp)
                    } else {
                        if (!isId) {
                            playButton.findViewById<ImageView>(R.id.exo_play).setImageResource(R.drawable.ic_play_purple_96dp)
                        }
                    }
                    CoroutineBuilders.launch(this, null, 0, PrepareVideoAction(binding, this, null), 3)
                    // Playback starts as soon as the player is ready. onPause and onStop clear
                    // this flag, and onResume sets it again.
                    player?.setPlayWhenReady(true)
                    return
                }
            }
        }
        // The id is turned into its resource name so the error message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        // Playback is stopped before any of the player's resources are torn down.
        player?.stop()
        val currentPlayer = player
        if (currentPlayer != null) {
            // Releases the player and everything it holds
            currentPlayer.verifyApplicationThread()
            currentPlayer.audioBecomingNoisyManager.disable()
            val volumeManager = currentPlayer.streamVolumeManager
            val receiver = volumeManager.receiver
            if (receiver != null) {
                try {
                    volumeManager.context.unregisterReceiver(receiver)
                } catch (e: RuntimeException) {
                    PlayerLog.w("StreamVolumeManager", "Error unregistering stream volume receiver", e)
                }
                volumeManager.receiver = null
            }
            val audioFocusManager = currentPlayer.audioFocusManager
            audioFocusManager.playerControl = null
            audioFocusManager.abandonAudioFocus()
            val impl = currentPlayer.playerImpl
            val builder = StringBuilder().append("Release ")
                .append(Integer.toHexString(System.identityHashCode(impl))).append(" [").append("ExoPlayerLib/2.12.2")
                .append("] [").append(PlatformInfo.deviceDescription).append("] [")
            // The module list is read while holding the lock on the ExoPlayerLibInfo class.
            val registeredModules = synchronized(ExoPlayerLibInfo::class.java) {
                ExoPlayerLibInfo.registeredModules
            }
            Log.i("ExoPlayerImpl", builder.append(registeredModules).append("]").toString())
            val internalPlayer = impl.internalPlayer
            // Asks the playback thread to release and waits until it has
            val released = synchronized(internalPlayer) {
                // Releasing is requested only once, and only while the playback thread is alive;
                // otherwise no thread would ever set the flag being waited on.
                if (!internalPlayer.released && internalPlayer.playbackThread.isAlive) {
                    internalPlayer.handler.sendEmptyMessage(7)
                    synchronized(internalPlayer) {
                        var interrupted = false
                        // The loop keeps waiting until the playback thread marks itself released,
                        // so a wake-up without release goes back to waiting. An interrupt does not
                        // end the wait early.
                        while (!internalPlayer.released) {
                            try {
                                (internalPlayer as Object).wait()
                            } catch (e: InterruptedException) {
                                interrupted = true
                            }
                        }
                        // The swallowed interrupt is restored after the wait, so code further up
                        // still sees the thread's interrupt status.
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                    }
                    internalPlayer.released
                } else {
                    true
                }
            }
            if (!released) {
                impl.notifyListeners(ListenerInvocation(17))
            }
            // Pending callbacks and messages are dropped, so no queued event reaches listeners
            // after release.
            impl.eventHandler.removeCallbacksAndMessages(null)
            val analyticsCollector = impl.analyticsCollector
            if (analyticsCollector != null) {
                impl.bandwidthMeter.removeEventListener(analyticsCollector)
            }
            val idleInfo = impl.playbackInfo.copyWithPlaybackState(1)
            impl.playbackInfo = idleInfo
            val loadingInfo = idleInfo.copyWithLoadingPeriod(idleInfo.periodId)
            impl.playbackInfo = loadingInfo
            // The buffered position is collapsed to the current position and the total buffered
            // time to zero, so no buffered media is reported after release.
            loadingInfo.bufferedPositionUs = loadingInfo.positionUs
            impl.playbackInfo.totalBufferedDurationUs = 0L
            currentPlayer.removeSurfaceCallbacks()
            val surface = currentPlayer.surface
            if (surface != null) {
                // The surface is released only if the player owns it. A surface supplied from
                // outside stays with its owner, and only the reference is dropped.
                if (currentPlayer.ownsSurface) {
                    surface.release()
                }
                currentPlayer.surface = null
            }
            currentPlayer.currentCues = Collections.emptyList()
            currentPlayer.released = true
        }
        // Clearing the field turns the later player?. calls in lifecycle callbacks into no-ops.
        player = null
        super.onDestroy()
    }

    override fun onPause() {
        player?.setPlayWhenReady(false)
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            200 -> {
                // The video is saved only if every permission in getPermissions was granted. With
                // none listed, as from Android 10, the save always runs.
                if (PermissionChecker.Helper.allGranted(this, this)) {
                    val url = playerArgs.url
                    CoroutineBuilders.launch(this, null, 0, SaveVideoAction(this, url, null), 3)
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
     * Coroutines launched here run on the main dispatcher and are tied to this activity's job.
     */
    override fun scopeContext(): CoroutineContext = ContextFactory.main + scope

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }
}
