package app.podcast

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.companion.AppTest
import com.telvero.android.TelveroApp
import com.telvero.android.navigation.PodcastArgs
import com.telvero.android.podcast.PodcastActivity
import com.telvero.android.podcast.service.DaltaRioService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.util.DataSource

/**
 * An episode opened from a companion's feed (the feed's podcast intent, TelveroApp's modules)
 * shows and plays on the podcast screen; going back while it plays hands it to the floating
 * mini-player, which keeps playing it and pauses on its pause button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class PodcastMiniPlayerTest : AppTest() {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the episode [title] (its file [file]) from the feed's podcast intent and plays it. */
    private fun playEpisode(file: String, title: String, description: String): ActivityController<PodcastActivity> {
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        val url = "https://cdn.service.example/podcasts/$file.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(600_000, 0))
        val args = PodcastArgs(1, "c-1", "Nature path", podcastUrl = url, episodeTitle = title, description = description)
        val intent = Intent("com.telvero.android.podcast.open_podcast").setPackage(app.packageName).putExtra("podcast-extra", args)
        val controller = Robolectric.buildActivity(PodcastActivity::class.java, intent).setup()
        idle()
        controller.get().binding.podcastPlayButton.performClick()
        idle()
        return controller
    }

    @Test
    fun episodePlaysThenGoesToTheMiniPlayer() {
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        ShadowSettings.setCanDrawOverlays(true)
        val screen = playEpisode("episode-1", "Episode 1", "Birds").get()
        assertEquals("Nature path", screen.binding.companionTitle.text.toString())
        assertEquals("Episode 1", screen.binding.podcastTitle.text.toString())
        val player = GlobalContext.get().get<DaltaRio>()
        assertTrue(player.playing)

        @Suppress("DEPRECATION")
        screen.onBackPressed()
        idle()
        assertTrue(screen.isFinishing)
        val started = shadowOf(app).nextStartedService
        assertEquals("com.telvero.android.podcast.player.service.start", started.action)

        val service = Robolectric.buildService(DaltaRioService::class.java, started).create().startCommand(0, 1).get()
        idle()
        assertEquals("Episode 1", service.binding.titleText.text.toString())
        assertTrue(player.playing)
        service.binding.playerPauseButton.performClick()
        assertFalse(player.playing)
        assertEquals(View.VISIBLE, service.binding.playerPlayButton.visibility)
    }

    /**
     * Going back without the overlay permission asks for it: the way to the settings keeps the
     * episode playing, while leaving the screen another way, here or after coming back, pauses it.
     */
    @Test
    fun leavingTheScreenWhileThePermissionIsAskedPausesTheEpisode() {
        ShadowSettings.setCanDrawOverlays(false)
        val controller = playEpisode("episode-2", "Episode 2", "Owls")
        val screen = controller.get()
        val player = GlobalContext.get().get<DaltaRio>()

        @Suppress("DEPRECATION")
        screen.onBackPressed()
        idle()
        screen.overlayDialog!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        controller.pause()
        idle()
        assertTrue(player.playing)

        controller.resume()
        @Suppress("DEPRECATION")
        screen.onBackPressed()
        idle()
        assertTrue(screen.overlayDialog!!.isShowing)
        controller.pause()
        idle()
        assertFalse(player.playing)
    }
}
