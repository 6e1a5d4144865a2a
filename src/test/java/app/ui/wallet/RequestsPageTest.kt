/*
 * Builds RequestsPageFragmentViewModel over a WalletService proxy that keeps a mutable list of
 * open requests and answers by method name. One method emits a copy of the list, another records
 * the id it is given and removes that request, and any other call throws. The test loads member
 * 2's requests, dismisses request 7, and waits each time through awaitLoaded. It then checks that
 * the dismiss carried id 7 and that the reloaded list is empty.
 */
package app.ui.wallet

import analytics2.SendAnalyticsEvent
import analytics2.WalletAnalyticsInteractor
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
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.common.model.Requester
import com.telvero.android.domain.wallet.model.RequestedCurrency
import com.telvero.android.navigation.HouseholdMemberArgs
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.ZonedDateTime
import stickers3.PayloadParser

/** A grown-up dismisses a kid's currency request: the dismiss goes out for that request and the page reloads the kid's list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestsPageTest {

    @Test
    fun dismissSendsTheRequestAndReloads() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val now = ZonedDateTime.now()
        // One open request with id 7, whose requester id 2 matches the member fetched and selected
        // below.
        val open = mutableListOf(RequestedCurrency(7, 30, "stickers", 2, now, now.plusDays(1), Requester(2, "Kim", "Lee", null, null), null))
        val dismissed = mutableListOf<Int>()
        // A dynamic proxy lets the test answer only the methods the view model calls, keyed on
        // method.name.
        val wallet = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WalletService::class.java)) { _, method, args ->
            when (method.name) {
                "fetchPriceTier" -> flowOf(Resource.Success(open.toList()))
                "fetchPurchaseStatus" -> {
                    // The first argument is taken as the request's id and recorded for the
                    // assertion.
                    dismissed += args[0] as Int
                    // Removing the request makes the next fetch return an empty list.
                    open.removeAll { it.id == args[0] }
                    flowOf(Resource.Success(Unit))
                }
                else -> error("not used: ${method.name}")
            }
        } as WalletService
        val analytics = WalletAnalyticsInteractor(SendAnalyticsEvent(AnalyticsTracker(
            MixpanelAPI.getInstance(context, "requests-test", false), FirebaseAnalytics.getInstance(context))))
        val viewModel = RequestsPageFragmentViewModel(DispatcherHolder(),
            CurrencyRequestsInteractor(wallet, PayloadParser(Moshi.Builder().build())), CurrencyRepositoryHolder(wallet), analytics)
        // The selected member has the same id, 2, as the member whose requests are fetched.
        viewModel.selectedMember = HouseholdMemberArgs(2, "Kim", null, "0")

        viewModel.fetchCurrencyRequests(2)
        // The first load shows exactly request 7.
        assertEquals(listOf(7), awaitLoaded(viewModel).map { it.id })

        // Dismissing 7 should call the proxy once with id 7 and then reload the list, which is now
        // empty.
        viewModel.dismissRequest(7, 30)
        val after = awaitLoaded(viewModel)
        assertEquals(listOf(7), dismissed)
        assertEquals(emptyList<RequestedCurrency>(), after)
    }

    /** Runs the main looper until the page shows a loaded list. */
    private fun awaitLoaded(viewModel: RequestsPageFragmentViewModel): List<RequestedCurrency> {
        // Up to 500 rounds of running the main looper, checking for Success and sleeping 20 ms,
        // which allows about ten seconds plus idle time. Otherwise it fails with the last state.
        repeat(500) {
            // Runs the tasks already posted to the main looper, where the view model's state
            // updates land.
            shadowOf(Looper.getMainLooper()).idle()
            (viewModel.uiState.value as? LoadableState.Success)?.let { return it.data }
            // The pause gives work on other dispatchers time to post back to the main looper.
            Thread.sleep(20)
        }
        error("still " + viewModel.uiState.value)
    }
}
