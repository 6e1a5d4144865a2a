/*
 * Runs the wallpaper flow against BackendStub, a local backend started for each test instance and
 * stopped after it. The test seeds a wallpaper, creates a parent and kid, buys the wallpaper as
 * the parent, lists it through SelectWallpaperViewModel and applies it through
 * WallpaperPreviewViewModel. Both view models share one WallpaperRepositoryImpl whose Retrofit
 * client authenticates as the parent. The outcome is checked twice: through the preview's
 * ApplyWallpaperState and by reading the conversation straight from the stub over HTTP.
 * Dependencies the flow should not touch are proxies that throw on any call.
 */
package chat.wallpaper

import analytics2.AccountUserTypeProvider
import analytics2.MarketplaceAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import analytics2.WallpaperAnalyticsInteractor
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.companion.AppUnderTest.idleUntil as waitFor
import app.marketplace.KindedFlowSelector
import app.marketplace.KindedRepository
import app.marketplace.MarketplaceInteractors
import app.marketplace.MarketplaceSources
import app.marketplace.OrderedRepository
import app.parentAndKid
import app.post
import app.retrofit
import app.review.ActiveEffectsReader
import app.settings.SettingsStore
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import app.wallpaper.WallpaperRepositoryImpl
import app.wallpaper3.ApplyWallpaperState
import chat.wallpaper.select.SelectWallpaperViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.domain.common.model.LoadableState
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import marketplace2.MarketplaceRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import wallpaper.WallpaperApi
import wallpaper.preview.WallpaperPreviewViewModel
import wallpaper2.SetChatWallpaperDependencies
import wallpaper2.WallpaperDataHolder
import wallpaper2.WallpaperRepositoryHolder
import wallpaper3.WallpaperListItem
import java.lang.reflect.Proxy
import java.net.URL

/** Picking a wallpaper for a chat: the picker lists the owned one, and its preview applies it to the chat. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WallpaperPickTest {

    /**
     * JUnit makes a new test instance per test method, so each test starts its own stub and
     * tearDown stops it.
     */
    private val stub = BackendStub.start()

    @After
    fun tearDown() = stub.stop()

    /**
     * Every call, including hashCode, equals and toString, which Proxy also routes to the handler,
     * throws IllegalStateException("not used"), so touching such a dependency fails the test.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not used") } as T

    @Test
    fun pickedWallpaperIsListedThenApplied() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Seeds wallpaper w1 with the image URLs the list and preview read and an empty theme.
        stub.addItem("wallpaper", "original", "w1", 0, mapOf("name" to "Stars", "thumbnailURL" to "w/t.png",
            "phoneImageURL" to "w/p.png", "tabletImageURL" to "w/t2.png", "phonePreviewURL" to "w/pp.png",
            "tabletPreviewURL" to "w/tp.png", "theme" to emptyMap<String, Any>()))
        val family = stub.parentAndKid()
        // Buying w1 as the parent makes it one of the parent's wallpapers, which the picker is
        // expected to list.
        stub.post("marketplace/purchase", family.parent, mapOf("id" to "w1", "type" to "wallpaper"))
        val wallpapers = WallpaperRepositoryImpl(stub.retrofit(family.parent).create(WallpaperApi::class.java))
        val events = SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(app, "wallpaper-test", false), FirebaseAnalytics.getInstance(app)))
        // No stored token: the apply event reads the user type through it.
        val auth = Proxy.newProxyInstance(AuthRepository::class.java.classLoader, arrayOf(AuthRepository::class.java)) { _, m, _ ->
            if (m.name == "getAuthToken") null else error("not used") } as AuthRepository
        val accounts = GetCurrentAccountInteractor(GetAuthTokenInteractor(auth), auth, DispatcherHolder(), object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        })
        // Every marketplace selector and repository below wraps this throwing proxy, so the test
        // fails if listing or applying reaches the marketplace repository.
        val market = unused<MarketplaceRepository>()
        val interactors = MarketplaceInteractors(KindedFlowSelector(market, 0), KindedFlowSelector(market, 1),
            KindedFlowSelector(market, 0), KindedFlowSelector(market, 1), KindedRepository(market, 0), KindedRepository(market, 1),
            MarketplaceSources(market, ActiveEffectsReader(unused<SettingsStore>())), OrderedRepository(market, 0),
            OrderedRepository(market, 1), KindedFlowSelector(market, 2), MarketplaceAnalyticsInteractor(events, accounts))

        val picker = SelectWallpaperViewModel(SavedStateHandle(mapOf("chatName" to "Kim")), WallpaperRepositoryHolder(wallpapers),
            DispatcherHolder(), interactors, AccountUserTypeProvider(events, accounts))
        // waitFor is idleUntil under another name; it polls until the list leaves its loading
        // state.
        picker.fetchWallpapers()
        waitFor { picker.state.value.items is LoadableState.Success }
        val items = (picker.state.value.items as LoadableState.Success).data
        // Only WallpaperItem entries are compared, so other kinds of list item do not affect the
        // check; the expected list is exactly ["w1"].
        assertEquals(listOf("w1"), items.filterIsInstance<WallpaperListItem.WallpaperItem>().map { it.wallpaper.id })

        // The preview targets the family's conversation, the same one read back over HTTP below.
        val preview = WallpaperPreviewViewModel(SavedStateHandle(mapOf("chatId" to family.conversation, "wallpaperId" to "w1")),
            WallpaperDataHolder(wallpapers), SetChatWallpaperDependencies(wallpapers), DispatcherHolder(),
            WallpaperAnalyticsInteractor(events, GetAuthTokenInteractor(auth)))
        preview.onClickApply()
        // The wait ends on any state other than Idle or Applying, so a failure also stops it and
        // the next assertion shows which state was reached.
        waitFor { preview.uiState.value.applyWallpaperState !is ApplyWallpaperState.Idle && preview.uiState.value.applyWallpaperState !is ApplyWallpaperState.Applying }
        assertEquals(ApplyWallpaperState.Applied, preview.uiState.value.applyWallpaperState)
        // Reads the conversation with the parent's bearer token; the check below looks for the id
        // "w1" anywhere in the returned JSON text.
        val chat = URL(stub.baseUrl + "api/v1/conversations/${family.conversation}").openConnection()
            .apply { setRequestProperty("Authorization", "Bearer ${family.parent}") }.getInputStream().use { String(it.readBytes()) }
        assertEquals(true, chat.contains("\"id\":\"w1\""))
    }
}
