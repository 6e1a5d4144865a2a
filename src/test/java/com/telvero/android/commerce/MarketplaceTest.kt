/*
 * Robolectric tests that run the purchase use case and the JalriZo view model against a
 * MarketplaceRepositoryImpl. Its Retrofit carries a token for a fresh adult buyer, and coins and
 * items are seeded in BackendStub. A new stub starts per test instance, and tearDown stops it.
 * Results are read right after calls made inside runBlocking return, with no looper idling.
 */
package com.telvero.android.commerce

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import analytics2.SendAnalyticsEvent
import app.analytics.AnalyticsTracker
import app.jalrizo.JalriZoViewModel
import app.jalrizo.claimItems
import app.jalrizo.fetchGiftItems
import app.retrofit
import app.videocall2.DispatcherHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.marketplace.model.ItemToPurchase
import com.telvero.android.domain.wallet.model.UserBalance
import jalrizo.ClaimJalriZoUseCase
import jalrizo.GetJalriZoListUseCase
import jalrizo.JalriZoAnalyticsInteractor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import marketplace.MarketplaceApi
import marketplace.MarketplaceRepositoryImpl
import marketplace.PurchaseItemWithCurrency
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** Buying an item with coins and claiming the welcome gift, through the app's marketplace API against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketplaceTest {
    private val stub = BackendStub.start()
    private val buyer = synchronized(stub.state.lock) { stub.state.newUser("adult", null) }
    private val token = synchronized(stub.state.lock) { stub.state.newToken(buyer.id) }
    private val repository = MarketplaceRepositoryImpl(
        stub.retrofit(token).create(MarketplaceApi::class.java)
    )

    @After
    fun tearDown() = stub.stop()

    private fun buy(id: String, type: String) = runBlocking {
        // Runs the use case with this flow's collector as its argument, then takes the first
        // Resource it emits and cancels the rest; the tests cast that value, so it has to be the
        // purchase outcome.
        flow { PurchaseItemWithCurrency(repository, ItemToPurchase(id, type))(this) }.first()
    }

    @Test
    fun itemIsBoughtWithCoins() {
        stub.grantCoins(buyer.id, 100)
        stub.addItem("wallpaper", "premium", "w1", 30)
        // Worked numbers: 100 coins granted, a 30-coin wallpaper bought, 100 - 30 = 70 left.
        assertEquals(UserBalance(70), (buy("w1", "wallpaper") as Resource.Success).value)
    }

    @Test
    fun tooFewCoinsBuyNothing() {
        stub.addItem("wallpaper", "premium", "w1", 30)
        // With no grantCoins call, the 30-coin price is refused, and the error carries this code.
        assertEquals("errInsufficientCoinInUserWallet", (buy("w1", "wallpaper") as Resource.ApiError).errorCode)
    }

    @Test
    fun welcomeGiftIsClaimedOnce() = runBlocking {
        // A quota of one, so only the first of the two claims below may succeed.
        synchronized(stub.state.lock) { stub.state.welcomeGiftQuota = 1 }
        // Price 0, listed under the welcome-gift kind rather than premium.
        stub.addItem("wallpaper", "welcome-gift", "g1", 0, mapOf("name" to "Sky", "thumbnailURL" to "sky.png", "phoneImageURL" to "p.png",
            "tabletImageURL" to "t.png", "phonePreviewURL" to "pp.png", "tabletPreviewURL" to "tp.png", "theme" to emptyMap<String, Any>()))
        val context = ApplicationProvider.getApplicationContext<Application>()
        val analytics = SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(context, "gift-test", false), FirebaseAnalytics.getInstance(context)))
        val viewModel = JalriZoViewModel(GetJalriZoListUseCase(repository), ClaimJalriZoUseCase(repository), DispatcherHolder(), JalriZoAnalyticsInteractor(analytics))

        viewModel.fetchGiftItems()
        // The list is read right after fetchGiftItems returns, so the fetch must have set it by
        // then.
        val gift = (viewModel.state.value.items as LoadableState.Success).data
        assertEquals(1, gift.quota)
        viewModel.toggleItem(gift.wallpapers.single())
        viewModel.claimItems()
        assertTrue(viewModel.state.value.claim is LoadableState.Success)
        // A second claim, with the quota of one used up, ends in Error.
        viewModel.claimItems()
        assertTrue(viewModel.state.value.claim is LoadableState.Error)
    }
}
