package com.telvero.android.podcast.service

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.analytics2.AnalyticsValue
import app.podcast.DaltaRio
import com.telvero.android.navigation.PodcastArgs
import daltario.PlayButtonShower
import daltario.ProgressUpdater
import org.koin.android.ext.android.inject

/**
 * The floating mini-player that PodcastActivity hands an episode to when the user leaves the
 * full-screen player: a small overlay window with play, pause and close, over the shared
 * [DaltaRio] player. Started with action `com.telvero.android.podcast.player.service.start` and
 * the episode's [PodcastArgs] under "podcast_service_args".
 */
class DaltaRioService : Service() {

    private val player: DaltaRio by inject()
    lateinit var binding: DaltaRioPlayerBinding
    private var windowManager: WindowManager? = null
    private var args: PodcastArgs? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val podcastArgs = intent?.getParcelableExtra<PodcastArgs>("podcast_service_args")
        if (podcastArgs == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        args = podcastArgs
        if (!::binding.isInitialized) showFloatingView()
        binding.titleText.text = podcastArgs.episodeTitle
        player.onProgressListener = ProgressUpdater(this)
        player.onCompleted = PlayButtonShower(this)
        if (player.mediaPlayer == null) prepare(podcastArgs) else play()
        return START_NOT_STICKY
    }

    private fun showFloatingView() {
        binding = DaltaRioPlayerBinding.inflate(LayoutInflater.from(this))
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.BOTTOM or Gravity.END }
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        windowManager?.addView(binding.root, params)
        binding.playerPlayButton.setOnClickListener { play() }
        binding.playerPauseButton.setOnClickListener { pause() }
        binding.playerCloseButton.setOnClickListener { stopSelf() }
    }

    /** Loads the episode when the full-screen player had none ready. */
    private fun prepare(podcastArgs: PodcastArgs) {
        val url = podcastArgs.podcastUrl ?: return stopSelf()
        player.currentEpisode = url
        player.mediaPlayer = MediaPlayer().apply {
            setDataSource(url)
            setOnPreparedListener { play() }
            setOnCompletionListener { player.onCompleted?.invoke() }
            prepareAsync()
        }
    }

    private fun play() {
        player.start(args?.episodeTitle.orEmpty(), AnalyticsValue.MINI)
        binding.playerPlayButton.visibility = View.GONE
        binding.playerPauseButton.visibility = View.VISIBLE
    }

    private fun pause() {
        player.pause(args?.episodeTitle.orEmpty(), AnalyticsValue.MINI, true)
        PlayButtonShower(this).invoke()
    }

    override fun onDestroy() {
        player.stop(args?.episodeTitle.orEmpty(), AnalyticsValue.MINI)
        player.onProgressListener = null
        player.onCompleted = null
        if (::binding.isInitialized) windowManager?.removeView(binding.root)
        super.onDestroy()
    }
}
