/*
 * Drives GameViewModel directly against its own BackendStub: the games API is a real Retrofit
 * client aimed at the stub, and every other dependency is a proxy fake or is built on one. Bridge
 * text goes in through decodeMessage, and awaitState polls uiState until the wanted state shows
 * up. createGameSession then saves a round for game g1, while the MessagesRepository fake records
 * what gets synced.
 */
package app.games

import analytics2.ChatAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Application
import android.os.Looper
import app.analytics3.AnalyticsTracker
import app.auth2.AuthRepository
import app.messaging.repository.MessagesRepository
import app.messaging3.MessageSyncService
import app.parentAndKid
import app.session.SessionState
import app.stickers.repository.StickerPackSource
import app.storage.prefs.NotificationEventType
import app.videocall2.DispatcherHolder
import com.jakewharton.threetenabp.AndroidThreeTen
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telvero.android.navigation.GameArgs
import domain.auth.interactor.GetAuthTokenInteractor
import games.GamesApi
import games.GamesRepositoryImpl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stickers3.PayloadParser
import stickers3.StickersRequest
import stubs.backend.BackendStub
import java.lang.reflect.Proxy

/** An in-chat game: the page's bridge messages set the session state, and a game the player started is saved as a session in the chat. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameSessionTest {

    /**
     * Each test instance starts its own stub, and tearDown stops it, so the server does not
     * outlive the test.
     */
    private val stub = BackendStub.start()

    @After
    fun tearDown() = stub.stop()

    /**
     * Builds a JDK dynamic proxy for the interface T and routes every call to [answer] with the
     * method name and arguments; Proxy accepts only interface types, so classes cannot be faked
     * this way.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a) } as T

    /**
     * Polls up to 500 times with 20 ms sleeps, so the state has roughly 10 s plus looper time to
     * match; it returns the last state even when nothing matched, which leaves the report of a
     * mismatch to the caller's assertion.
     */
    private fun awaitState(vm: GameViewModel, wanted: (SessionState?) -> Boolean): SessionState? {
        repeat(500) {
            // Runs the work the view model posted to the main thread before the state is read.
            shadowOf(Looper.getMainLooper()).idle()
            if (wanted(vm.uiState.value)) return vm.uiState.value
            Thread.sleep(20)
        }
        return vm.uiState.value
    }

    @Test
    fun finishedGameReportsScoreAndSavesSession() {
        // runCatching swallows any exception that init throws, so the test still runs in a JVM
        // where the zone rules were set earlier.
        runCatching { AndroidThreeTen.init(org.robolectric.RuntimeEnvironment.getApplication()) } // the zone rules stay set for the whole test JVM
        // Registers game g1 in the stub's catalogue with every field filled; createGameSession
        // below uses the same id.
        stub.addItem("game", "game", "g1", 0, mapOf("title" to "Hop", "thumbnailURL" to "t.png", "inChatImageURL" to "c.png",
            "version" to 1, "minAppVersion" to 1, "apiVersion" to 1, "maxAttempts" to 3, "description" to "d", "type" to "game",
            "enabled" to true, "contentURL" to "https://cdn.example/hop/index.html", "createdAt" to "2024-01-01T00:00:00Z",
            "updatedAt" to "2024-01-01T00:00:00Z", "maxPlayers" to 2, "minPlayers" to 1, "analyticsId" to "hop"))
        val family = stub.parentAndKid()
        // Every request carries a Bearer header with the parent's token and is parsed by Moshi's
        // reflective Kotlin adapter; the endpoints sit under api/ at the stub's base URL.
        val api = Retrofit.Builder().baseUrl(stub.baseUrl + "api/")
            .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer ${family.parent}").build()) }.build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build().create(GamesApi::class.java)
        val synced = mutableListOf<Any?>()
        // Every call returns Unit, which suits void methods; only the first argument of each
        // sendSyncPayload call is recorded.
        val messages = fake<MessagesRepository> { name, args -> if (name == "sendSyncPayload") synced += args!![0]; Unit }
        // The auth repository fake answers null to every call.
        val auth = GetAuthTokenInteractor(fake<AuthRepository> { _, _ -> null })
        val analytics = ChatAnalyticsInteractor(SendAnalyticsEvent(fake<AnalyticsTracker> { _, _ -> Unit }), auth)
        val vm = GameViewModel(GamesRepositoryImpl(api), MessageSyncService(messages, StickersRequest(fake<StickerPackSource> { _, _ -> null }),
            PayloadParser(Moshi.Builder().build())), auth, analytics, DispatcherHolder())

        // A sessionCompleted message carrying the value 70 must become SessionCompleted(70).
        vm.decodeMessage("""{"name":"sessionCompleted","value":70}""")
        assertEquals(SessionState.SessionCompleted(70), awaitState(vm) { it is SessionState.SessionCompleted })
        // Text that is not JSON must move the state to Error, and decodeMessage must not throw.
        vm.decodeMessage("not json")
        assert(awaitState(vm) { it is SessionState.Error } is SessionState.Error)

        // Saving the round of score 70 must bring uiState back to Empty when it finishes.
        vm.createGameSession(GameArgs("g1", family.conversation, "https://cdn.example/hop/index.html", 3, "hop"), 70)
        assertEquals(SessionState.Empty, awaitState(vm) { it == SessionState.Empty })
        // Saving the session must send exactly one sync payload, the new-message event.
        assertEquals(listOf<Any?>(NotificationEventType.NEW_MESSAGE), synced)
    }
}
