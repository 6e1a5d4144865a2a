/*
 * Wires StickerPackDetailsViewModel by hand against the backend stub, with marketplace, currency
 * and API Retrofit services under one buyer's token. It asks the view model to buy a pack the
 * buyer can't afford. Dependencies the purchase path shouldn't touch are proxies that throw on any
 * call, so an unexpected use fails the test and names the method. itemRequestState is polled until
 * set, then checked for the refusal, and the buyer's balance is checked to be 0.
 */
package sticker.details

import analytics2.MarketplaceAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Application
import android.os.Looper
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
import app.purchase.state.PurchaseState2
import app.retrofit
import app.review.ActiveEffectsReader
import app.settings.SettingsStore
import app.stickers.repository.StickerPacksRepository
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import app.wallet.ItemRequestInteractor
import app.wallet.PaymentProfileSource
import app.wallet.currency.CurrencyApi
import app.wallet.currency.CurrencyRepositoryImpl
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.squareup.moshi.Moshi
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import java.lang.reflect.Proxy
import marketplace.MarketplaceApi
import marketplace.MarketplaceRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stickers3.PayloadParser
import stickers3.StickerPackByIdRequest
import stubs.backend.BackendStub

/** Buying a sticker pack with too few coins is refused, through the pack screen's view model against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StickerPackPurchaseTest {
    private val stub = BackendStub.start()
    /**
     * Stub state is created and read here only under stub.state.lock.
     */
    private val buyer = synchronized(stub.state.lock) { stub.state.newUser("adult", null) }
    private val token = synchronized(stub.state.lock) { stub.state.newToken(buyer.id) }

    @After
    fun tearDown() = stub.stop()

    /**
     * Every call on the proxy, including toString, equals and hashCode, throws
     * IllegalStateException naming the method. Such objects must never be logged, compared or
     * hashed.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("not used: ${method.name}") } as T

    @Test
    fun packIsRefusedForTooFewCoins() {
        stub.addItem("sticker_pack", "premium", "p1", 30)
        val retrofit = stub.retrofit(token)
        val market = MarketplaceRepositoryImpl(retrofit.create(MarketplaceApi::class.java))
        val wallet = CurrencyRepositoryImpl(retrofit.create(CurrencyApi::class.java), retrofit.create(TelveroApi::class.java))
        val context = ApplicationProvider.getApplicationContext<Application>()
        val tokens = GetAuthTokenInteractor(unused<AuthRepository>())
        // The handler's overrides do nothing, so any call events raised during the test are
        // dropped.
        val account = GetCurrentAccountInteractor(tokens, unused(), DispatcherHolder(), object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        })
        val analytics = SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(context, "sticker-test", false), FirebaseAnalytics.getInstance(context)))
        // Argument order must match MarketplaceInteractors' constructor. Every repository and
        // selector here shares the one market repository built on the stub.
        val interactors = MarketplaceInteractors(
            KindedFlowSelector(market, 0), KindedFlowSelector(market, 1), KindedFlowSelector(market, 2), KindedFlowSelector(market, 3),
            KindedRepository(market, 0), KindedRepository(market, 1), MarketplaceSources(market, ActiveEffectsReader(unused<SettingsStore>())),
            OrderedRepository(market, 0), OrderedRepository(market, 1), KindedFlowSelector(market, 0),
            MarketplaceAnalyticsInteractor(analytics, account)
        )
        val profiles = PaymentProfileSource(wallet)
        val viewModel = StickerPackDetailsViewModel(
            DispatcherHolder(), StickerPackByIdRequest(unused<StickerPacksRepository>(), PayloadParser(Moshi.Builder().build())),
            interactors, tokens, profiles, ShowWalletButton(account), ShowKcLearnMoreButton(profiles, DispatcherHolder()), ItemRequestInteractor(wallet)
        )

        viewModel.purchaseItem("p1")
        var state = viewModel.itemRequestState.value
        // The state is checked before idling, so a value set during purchaseItem ends the loop at
        // once. Otherwise it idles and sleeps 20 ms up to 500 times, about 10 seconds, and a state
        // still null fails the assertion below.
        for (attempt in 1..500) {
            if (state != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            state = viewModel.itemRequestState.value
        }

        assertEquals(PurchaseState2.NotEnoughFundsErrorState(false), state)
        // The balance is read under the stub's lock; the refusal leaves it at 0.
        assertEquals(0, synchronized(stub.state.lock) { buyer.balance })
    }
}
