package app.podcast

import analytics2.AccountUserTypeResolver
import analytics2.PodcastAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.di.appModule
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.navigation.PodcastArgs
import com.telvero.android.podcast.PodcastActivity
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Opening an episode shows it on the podcast screen, and its play button starts the player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PodcastScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun episodeShowsAndPlays() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val url = "https://cdn.service.example/podcasts/episode-2.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(600_000, 0))
        val auth = Proxy.newProxyInstance(AuthRepository::class.java.classLoader, arrayOf(AuthRepository::class.java)) { _, _, _ -> null } as AuthRepository
        val events = SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(app, "podcast-test", false), FirebaseAnalytics.getInstance(app)))
        val calls = object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        }
        val koin = startKoin {
            androidContext(app)
            modules(appModule, module {
                factory { GetAuthTokenInteractor(auth) }
                factory { PodcastAnalyticsInteractor(events, get()) }
                factory { AccountUserTypeResolver(events, GetCurrentAccountInteractor(get(), auth, DispatcherHolder(), calls)) }
            })
        }.koin
        val args = PodcastArgs(2, "c-1", "Nature path", podcastUrl = url, episodeTitle = "Episode 2", description = "Birds")
        val intent = Intent("com.telvero.android.podcast.open_podcast").setPackage(app.packageName).putExtra("podcast-extra", args)

        val activity = Robolectric.buildActivity(PodcastActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals("Nature path", activity.binding.companionTitle.text.toString())
        assertEquals("Episode 2", activity.binding.podcastTitle.text.toString())
        activity.binding.podcastPlayButton.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(koin.get<DaltaRio>().playing)
    }
}
