/*
 * Robolectric tests that drive the game details and wallpaper list view models over Retrofit
 * clients made by BackendStub. Users, tokens and items are seeded straight into the stub's state.
 * Each test instance starts its own stub with a buyer and a Retrofit authenticated as that buyer,
 * and tearDown stops the stub. The view models publish results asynchronously, so awaitEvent and
 * the wallpaper loop take turns draining the main looper and sleeping until a value appears or
 * about ten seconds of sleep pass. Interfaces these flows do not use are filled by null-returning
 * proxies.
 */
package com.telvero.android.commerce

import analytics2.MarketplaceAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.TelveroApi
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.marketplace.KindedFlowSelector
import app.marketplace.KindedRepository
import app.marketplace.MarketplaceInteractors
import app.marketplace.MarketplaceSources
import app.marketplace.OrderedRepository
import app.marketplace.ShowKcLearnMoreButton
import app.marketplace.ShowWalletButton
import app.itemrequest.ItemRequestValidator
import app.post
import app.marketplace.details.GameDetailsViewModel
import app.marketplace.state.MarketplaceEvent
import app.marketplace.wallpapers.WallpapersListViewModel
import app.retrofit
import app.review.ActiveEffectsReader
import app.review.PremiumTabChecker
import app.settings.SettingsStore
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import app.wallet.ItemRequestInteractor
import app.wallet.PaymentProfileSource
import app.wallet.currency.CurrencyApi
import app.wallet.currency.CurrencyRepositoryImpl
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.domain.common.model.LoadableState
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import marketplace.MarketplaceApi
import marketplace.MarketplaceRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import java.lang.reflect.Proxy

/** The marketplace sections list their items and a kid's coin request for a game holds until it expires, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketplaceItemsTest {
    private val stub = BackendStub.start()
    /**
     * Seeded under stub.state.lock, as every read or write of the stub's state in these tests is;
     * the buyer gets no family argument.
     */
    private val buyer = synchronized(stub.state.lock) { stub.state.newUser("adult", null) }
    /**
     * Requests from this Retrofit carry a token issued for the buyer, so the shared wallet and
     * every interactors() repository act as the buyer.
     */
    private val retrofit = stub.retrofit(synchronized(stub.state.lock) { stub.state.newToken(buyer.id) })

    @After
    fun tearDown() = stub.stop()

    /**
     * A java.lang.reflect.Proxy of interface T whose every method returns null; a method with a
     * primitive return type would throw NullPointerException on unboxing, and a non-interface T
     * makes newProxyInstance throw.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private val wallet = CurrencyRepositoryImpl(retrofit.create(CurrencyApi::class.java), retrofit.create(TelveroApi::class.java))
    private val auth = GetAuthTokenInteractor(fake<AuthRepository>())
    private val account = GetCurrentAccountInteractor(auth, fake(), DispatcherHolder(), object : CallEventHandler() {
        override fun onEvent(event: String, data: String) = Unit
        override fun onStateChanged(state: Int) = Unit
    })

    private fun interactors(): MarketplaceInteractors {
        // Each call builds a fresh MarketplaceRepositoryImpl over the buyer's Retrofit, shared by
        // every selector and repository below; MarketplaceInteractors takes them positionally, in
        // this order.
        val market = MarketplaceRepositoryImpl(retrofit.create(MarketplaceApi::class.java))
        val context = ApplicationProvider.getApplicationContext<Application>()
        val analytics = MarketplaceAnalyticsInteractor(SendAnalyticsEvent(AnalyticsTracker(
            MixpanelAPI.getInstance(context, "game-test", false), FirebaseAnalytics.getInstance(context))), account)
        return MarketplaceInteractors(KindedFlowSelector(market, 0), KindedFlowSelector(market, 1),
            KindedFlowSelector(market, 2), KindedFlowSelector(market, 3), KindedRepository(market, 0), KindedRepository(market, 1),
            MarketplaceSources(market, ActiveEffectsReader(fake<SettingsStore>())), OrderedRepository(market, 0),
            OrderedRepository(market, 1), KindedFlowSelector(market, 4), analytics)
    }

    private fun viewModel(wallet: CurrencyRepositoryImpl = this.wallet): GameDetailsViewModel {
        // One PaymentProfileSource backs both the view model and the learn-more button; passing
        // the kid's wallet makes these calls authenticate as the kid.
        val profiles = PaymentProfileSource(wallet)
        return GameDetailsViewModel(interactors(), profiles, DispatcherHolder(), ShowWalletButton(account),
            ShowKcLearnMoreButton(profiles, DispatcherHolder()), ItemRequestInteractor(wallet), auth)
    }

    private fun awaitEvent(viewModel: GameDetailsViewModel): MarketplaceEvent? {
        // Up to 500 rounds: idle the main looper so posted work runs, return the first non-null
        // view state, else sleep 20 ms; after that it gives up with null, which makes the caller's
        // cast or assert fail.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.viewState.value?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun aKidsRequestForTheGameHoldsUntilItExpires() {
        stub.addItem("game", "premium", "g1", 30)
        // The kid joins the buyer's family through familyId.
        val kid = synchronized(stub.state.lock) { stub.state.newUser("kid", buyer.familyId) }
        val kidToken = synchronized(stub.state.lock) { stub.state.newToken(kid.id) }
        val kidRetrofit = stub.retrofit(kidToken)
        val kidWallet = CurrencyRepositoryImpl(kidRetrofit.create(CurrencyApi::class.java), kidRetrofit.create(TelveroApi::class.java))
        val viewModel = viewModel(kidWallet)

        // No request yet: the game's request goes on to the wallet's request screen.
        viewModel.checkForRequestCurrencyTimeout("g1")
        assertEquals(MarketplaceEvent.Dismissed, awaitEvent(viewModel))

        // A request sent: the next one waits for its expiry, which the dialog shows.
        stub.post("currency/requests", kidToken, mapOf("amount" to 30, "marketplaceItem" to mapOf("id" to "g1", "type" to "game")))
        // A new view model is needed because the first still holds Dismissed, and awaitEvent would
        // return that at once.
        val again = viewModel(kidWallet)
        again.checkForRequestCurrencyTimeout("g1")
        // Any other event, or null from a timed-out wait, fails this cast.
        val timeout = awaitEvent(again) as MarketplaceEvent.OnTimeout
        assertFalse(ItemRequestValidator.isExpired(timeout.itemRequest))
    }

    @Test
    fun premiumWallpapersAreListed() {
        stub.addItem("wallpaper", "premium", "w1", 30, mapOf("name" to "Sky", "thumbnailURL" to "sky.png", "phoneImageURL" to "p.png",
            "tabletImageURL" to "t.png", "phonePreviewURL" to "pp.png", "tabletPreviewURL" to "tp.png", "theme" to emptyMap<String, Any>()))
        val viewModel = WallpapersListViewModel(DispatcherHolder(), interactors(), PremiumTabChecker(fake()))

        viewModel.fetchPremiumWallpapers()
        var state = viewModel.loadableState.value
        // The state is checked before idling, so a value already set ends the loop at once;
        // otherwise the loop runs up to 500 rounds of idling and 20 ms sleeps.
        for (attempt in 1..500) {
            if (state is LoadableState.Success) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            state = viewModel.loadableState.value
        }
        // single() fails unless exactly one wallpaper is listed; its finalPrice must equal the 30
        // given to addItem.
        val wallpaper = (state as LoadableState.Success).data.single()
        assertEquals("Sky" to 30, wallpaper.name to wallpaper.finalPrice)
    }
}
