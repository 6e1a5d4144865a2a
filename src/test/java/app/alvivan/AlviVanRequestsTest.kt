/*
 * Builds the real view model, interactors and analytics over a WalletService proxy that serves the
 * mutable open list and records declines, then drives the view model through start and
 * declineRequest. Each check polls uiState through awaitState, idling the main looper between
 * reads, until a matching Success or Error state appears. The rows are compared as short labels
 * built by rows.
 */
package app.alvivan

import analytics2.AnalyticsCoroutineScope
import analytics2.SendAnalyticsEvent
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.videocall2.DispatcherHolder
import app.wallet.CurrencyRepositoryHolder
import app.wallet.CurrencyRequestsInteractor
import app.wallet2.WalletService
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.squareup.moshi.Moshi
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.Requester
import com.telvero.android.domain.wallet.model.RequestedCurrency
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.ZonedDateTime
import stickers3.PayloadParser

/** The pending currency requests screen: rows grouped by kid, a decline that reloads, a failed load. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlviVanRequestsTest {

    private val now = ZonedDateTime.now()
    private val kim = Requester(2, "Kim", "Lee", null, null)
    private val bo = Requester(3, "Bo", "Lee", "Bobo", null)
    /**
     * Kim's requests 7 and 9 are split by Bo's request 8, so the expected order kid 2, 7, 9, kid
     * 3, 8 shows that the screen groups requests by kid rather than keeping list order.
     */
    private val open = mutableListOf(
        RequestedCurrency(7, 30, "stickers", 2, now, now.plusDays(1), kim, null),
        RequestedCurrency(8, 10, null, 3, now, now.plusDays(1), bo, null),
        RequestedCurrency(9, 20, null, 2, now, now.plusDays(1), kim, null),
    )
    /**
     * Per-test state: JUnit makes a new instance for each test, so failLoad set in one test does
     * not reach the other.
     */
    private val declined = mutableListOf<Int>()
    private var failLoad = false

    private fun viewModel(): AlviVanRequestsViewModel {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Only the two methods the screen calls are answered; any other WalletService call fails
        // the test with the method's name.
        val wallet = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WalletService::class.java)) { _, method, args ->
            when (method.name) {
                "fetchPriceTier" -> flowOf<Resource<List<RequestedCurrency>>>(if (failLoad) Resource.ApiError(500, "down") else Resource.Success(open.toList()))
                "fetchPurchaseStatus" -> {
                    // A decline records the id and removes that request from open, so the next
                    // load leaves it out.
                    declined += args[0] as Int
                    open.removeAll { it.id == args[0] }
                    flowOf(Resource.Success(Unit))
                }
                else -> error("not used: ${method.name}")
            }
        } as WalletService
        val analytics = AnalyticsCoroutineScope(SendAnalyticsEvent(AnalyticsTracker(
            MixpanelAPI.getInstance(context, "alvivan-test", false), FirebaseAnalytics.getInstance(context))))
        return AlviVanRequestsViewModel(
            AlviVanInteractor(CurrencyRequestsInteractor(wallet, PayloadParser(Moshi.Builder().build()))),
            CurrencyRepositoryHolder(wallet), DispatcherHolder(), analytics)
    }

    @Test
    fun requestsAreGroupedByKidAndADeclineReloads() {
        val viewModel = viewModel()
        viewModel.start()
        assertEquals(listOf("kid 2", "request 7", "request 9", "kid 3", "request 8"), rows(awaitLoaded(viewModel)))

        // Declining 9 leaves 7 and 8 in open. The awaited state has four rows, two headers and two
        // requests, which tells the reload apart from the first Success, which had five.
        viewModel.declineRequest(9, 20)
        awaitState(viewModel) { it is RequestsState.Success && it.requests.size == 4 }
        assertEquals(listOf(9), declined)
        assertEquals(listOf("kid 2", "request 7", "kid 3", "request 8"), rows(awaitLoaded(viewModel)))
    }

    @Test
    fun aFailedLoadShowsAnError() {
        failLoad = true
        val viewModel = viewModel()
        viewModel.start()
        assertTrue(awaitState(viewModel) { it is RequestsState.Error } is RequestsState.Error)
    }

    private fun rows(items: List<ChatReactionItem>) = items.map {
        when (it) {
            is ChatReactionItem.KidHeader -> "kid ${it.child.id}"
            is ChatReactionItem.CurrencyRequest -> "request ${it.requestedCurrency.id}"
        }
    }

    private fun awaitLoaded(viewModel: AlviVanRequestsViewModel) =
        (awaitState(viewModel) { it is RequestsState.Success } as RequestsState.Success).requests

    /** Runs the main looper until the screen's state matches [done]. */
    private fun awaitState(viewModel: AlviVanRequestsViewModel, done: (RequestsState) -> Boolean): RequestsState {
        // Up to 500 rounds of 20 ms each; on timeout, the error message carries the last state
        // seen.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // A null value, before the first state arrives, just continues the loop.
            viewModel.uiState.value?.takeIf(done)?.let { return it }
            Thread.sleep(20)
        }
        error("still " + viewModel.uiState.value)
    }
}
