/*
 * Robolectric tests that build a SubscriptionStatusViewModel over CurrencyRepositoryImpl for a
 * given token and check the state it reaches after one collection. Each test instance starts a
 * BackendStub holding one adult user, and tearDown stops it. A token the stub issued yields a
 * loaded status; a token it never issued yields an error state.
 */
package com.telvero.android.commerce

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import analytics2.SubscriptionAnalyticsScope
import analytics2.SendAnalyticsEvent
import api.TelveroApi
import app.analytics.AnalyticsTracker
import app.retrofit
import app.subscription.SubscriptionStatusViewModel
import app.subscription.collectSubscriptionStatus
import app.videocall2.DispatcherHolder
import app.wallet.SubscriptionInfoSource
import app.wallet.currency.CurrencyApi
import app.wallet.currency.CurrencyRepositoryImpl
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.wallet.model.SubscriptionStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** The club status screen's state, loaded through the app's wallet data layer from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionStatusTest {
    private val stub = BackendStub.start()
    private val user = synchronized(stub.state.lock) { stub.state.newUser("adult", null) }

    @After
    fun tearDown() = stub.stop()

    /**
     * Builds the whole chain on each call, so each test chooses which token its requests carry.
     */
    private fun viewModel(token: String): SubscriptionStatusViewModel {
        val retrofit = stub.retrofit(token)
        val wallet = CurrencyRepositoryImpl(retrofit.create(CurrencyApi::class.java), retrofit.create(TelveroApi::class.java))
        val context = ApplicationProvider.getApplicationContext<Application>()
        val tracker = AnalyticsTracker(MixpanelAPI.getInstance(context, "status-test", false), FirebaseAnalytics.getInstance(context))
        return SubscriptionStatusViewModel(SubscriptionInfoSource(wallet), DispatcherHolder(), SubscriptionAnalyticsScope(SendAnalyticsEvent(tracker)))
    }

    @Test
    fun statusOfAUserWithoutTheClub() = runBlocking {
        val token = synchronized(stub.state.lock) { stub.state.newToken(user.id) }
        val viewModel = viewModel(token)
        // The state is read straight after this returns inside runBlocking, so collection must
        // have set stateLiveData by then.
        viewModel.collectSubscriptionStatus()
        val state = viewModel.stateLiveData.value as LoadableState.Success
        // A new adult who has not joined reads as SubscriptionStatus.DEFAULT.
        assertEquals(SubscriptionStatus.DEFAULT, state.data.subscriptionStatus)
    }

    @Test
    fun refusedRequestShowsAnError() = runBlocking {
        // A token string the stub never issued, so its requests are refused and the state becomes
        // Error.
        val viewModel = viewModel("not-a-token")
        viewModel.collectSubscriptionStatus()
        assertTrue(viewModel.stateLiveData.value is LoadableState.Error)
    }
}
