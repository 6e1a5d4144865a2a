package app.podcast

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import analytics2.PodcastAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.di.appModule
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.navigation.PodcastArgs
import com.telvero.android.podcast.service.DaltaRioService
import domain.auth.interactor.GetAuthTokenInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.lang.reflect.Proxy

/** Handing an episode to the floating mini-player plays it there, and its pause button pauses it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PodcastMiniPlayerTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun miniPlayerPlaysAndPauses() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val url = "https://cdn.service.example/podcasts/episode-1.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(600_000, 0))
        val auth = Proxy.newProxyInstance(AuthRepository::class.java.classLoader, arrayOf(AuthRepository::class.java)) { _, _, _ -> null } as AuthRepository
        val tracker = AnalyticsTracker(MixpanelAPI.getInstance(app, "podcast-test", false), FirebaseAnalytics.getInstance(app))
        val koin = startKoin {
            androidContext(app)
            modules(appModule, module {
                factory { PodcastAnalyticsInteractor(SendAnalyticsEvent(tracker), GetAuthTokenInteractor(auth)) }
            })
        }.koin
        val args = PodcastArgs(1, "c-1", "Nature path", podcastUrl = url, episodeTitle = "Episode 1")
        val intent = Intent("com.telvero.android.podcast.player.service.start").setPackage(app.packageName)
            .putExtra("podcast_service_args", args)

        val service = Robolectric.buildService(DaltaRioService::class.java, intent).create().startCommand(0, 1).get()
        ShadowLooper.idleMainLooper()

        val player = koin.get<DaltaRio>()
        assertEquals("Episode 1", service.binding.titleText.text.toString())
        assertTrue(player.playing)
        service.binding.playerPauseButton.performClick()
        assertFalse(player.playing)
        assertEquals(View.VISIBLE, service.binding.playerPlayButton.visibility)
    }
}
