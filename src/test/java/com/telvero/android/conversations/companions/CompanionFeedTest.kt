package com.telvero.android.conversations.companions

import analytics2.ActivitiesAnalyticsInteractor
import analytics2.PathStoreAnalytics
import analytics2.SendAnalyticsEvent
import android.app.Application
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import api.TelveroApi
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.chat.AudioViewModel
import app.companion.CompanionFollowAction
import app.companions.CompanionsApi
import app.companions.CompanionsRepositoryImpl
import app.companions3.CompanionsDependencies
import app.companions3.GetPublicationsInteractor
import app.companions3.GetScheduledPublicationsInteractor
import app.companions3.MarkCompanionAsReadInteractor
import app.companions3.MuteCompanionInteractor
import app.companions3.PublicationListBuilder
import app.companions3.SelectPublicationOptionInteractor
import app.companions3.ShareRepositoryHolder
import app.companions4.CompanionFragmentArgs
import app.companions4.CompanionViewModel
import app.content.model.TelveroActivitiesViewModel
import app.game.bridge.GameRequester
import app.game.bridge.GameSession2
import app.messaging.MessagingService
import app.messaging3.ConversationSubscriptions
import app.messaging3.GetChatInteractor
import app.rating.GoogleReviewRequester
import app.retrofit
import app.review.GoogleReviewManager
import app.scorecard.ButtonPayloadHolder
import app.scorecard.ScorecardAnalyticsScope
import app.scorecard.ScorecardButtonDependencies
import app.selection.SelectionState
import app.startKoinWithAppMoshi
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.navigation.CompanionArgs
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ppi.interactor.GetPPIGames
import stubs.backend.BackendStub

/** Opening a companion shows its feed: the publications the backend holds, under the companion's name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompanionFeedTest {
    private val stub = BackendStub.start()

    @After
    fun tearDown() {
        stopKoin()
        stub.stop()
    }

    /** An interface whose calls answer [answer] by method name; what the feed doesn't call answers nothing. */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun feedShowsTheCompanionsPublications() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        runCatching { AndroidThreeTen.init(app) }
        val reader = synchronized(stub.state.lock) { stub.state.newUser("adult", null) }
        val token = synchronized(stub.state.lock) { stub.state.newToken(reader.id) }
        stub.addCompanion("c1", "Cosmo")
        stub.publish("c1", mapOf("type" to "text", "body" to "First light", "createdAt" to "2026-12-15T09:00:00Z"))
        stub.publish("c1", mapOf("type" to "text", "body" to "Second light", "createdAt" to "2026-12-15T09:05:00Z"))

        val moshi = startKoinWithAppMoshi()
        val retrofit = stub.retrofit(token, moshi)
        val companions = CompanionsRepositoryImpl(retrofit.create(CompanionsApi::class.java), retrofit.create(TelveroApi::class.java), proxy(), proxy())
        val auth = proxy<AuthRepository> { if (it == "getAuthToken" || it == "getStoredToken") AuthToken(token, AuthToken.Type.ADULT) else null }
        val tokens = GetAuthTokenInteractor(auth)
        val account = GetCurrentAccountInteractor(tokens, auth, DispatcherHolder(), object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        })
        val tracker = AnalyticsTracker(MixpanelAPI.getInstance(app, "feed-test", false), FirebaseAnalytics.getInstance(app))
        val events = SendAnalyticsEvent(tracker)
        val messaging = proxy<MessagingService> { if (it == "sendBatch") flowOf(Resource.Success(emptyList<Any>())) else emptyFlow<Any>() }
        val games = GetPPIGames(proxy(), account, GetChatInteractor(proxy()))
        val dependencies = CompanionsDependencies(
            GetPublicationsInteractor(companions), SelectPublicationOptionInteractor(companions), PublicationListBuilder("Today", "Yesterday", "Unsupported"),
            MarkCompanionAsReadInteractor(companions), ScorecardButtonDependencies(proxy { Resource.ApiError<Any>(404, "none") }, ButtonPayloadHolder(moshi)),
            ScorecardAnalyticsScope(events), tokens, account, GetScheduledPublicationsInteractor(companions), MuteCompanionInteractor(companions),
            CompanionFollowAction(proxy(), companions, 0), ConversationSubscriptions(proxy()), ShareRepositoryHolder(companions)
        )
        loadKoinModules(module {
            viewModel {
                CompanionViewModel(dependencies, DispatcherHolder(), stickers3.PayloadParser(moshi), games,
                    GameSession2(messaging, GameRequester(messaging, 0), messaging, GameRequester(messaging, 1)), PathStoreAnalytics(events),
                    GoogleReviewManager(proxy(), tokens, storage2.SharedPrefsInteractor(proxy())), GoogleReviewRequester(FakeReviewManager(app)))
            }
            viewModel { AudioViewModel(proxy(), tokens, events) }
            viewModel { TelveroActivitiesViewModel(proxy(), games, DispatcherHolder(), ActivitiesAnalyticsInteractor(events), events) }
            single<ReviewManager> { FakeReviewManager(app) }
            single { SelectionState() }
            single { NotificationManagerCompat.from(app) }
        })

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val feed = CompanionFragment().apply {
            arguments = CompanionFragmentArgs(CompanionArgs("c1", "Cosmo", "cosmo.png", showTray = false, showOptions = true)).toBundle()
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
        for (attempt in 1..200) {
            ShadowLooper.idleMainLooper()
            if ((feed.binding.companionRv.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(20)
        }

        assertEquals("Cosmo", feed.binding.companionTitle.text.toString())
        assertEquals(listOf("First light", "Second light"),
            feed.viewModel.publications.filterIsInstance<PublicationItem.Text>().map { it.text })
        assertEquals(feed.viewModel.publications.size, feed.binding.companionRv.adapter?.itemCount)
    }
}
