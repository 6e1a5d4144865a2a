package followpath

import analytics2.PathStoreAnalytics
import analytics2.SendAnalyticsEvent
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.settings3.SettingsRepository
import app.videocall2.DispatcherHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.Requester
import com.telvero.android.domain.marketplace.model.MarketplaceItemPriceComparison
import com.telvero.android.domain.settings.model.FollowRequestsForApproval
import com.telvero.android.domain.settings.model.RequestedCompanion
import conversations.purchase.requests.RequestItem
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import marketplace2.MarketplaceRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.ZonedDateTime

/**
 * A grown-up's follow-path requests: the kids' requests load under their kid, an approval marks
 * the row approved, and a kid without enough coins gets the shortfall to transfer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FollowPathRequestsTest {

    private val kim = Requester(2, "Kim", "Lee", null, null)
    private val path = RequestedCompanion("c9", "Space club", "space.png")
    private val approved = mutableListOf<Int>()
    private var approveAnswer: Resource<Unit> = Resource.Success(Unit)

    private fun viewModel(): FollowPathRequestViewModel {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val now = ZonedDateTime.now()
        val requests = listOf(FollowRequestsForApproval(4, now, now.plusDays(1), kim, path))
        val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsRepository::class.java)) { _, method, args ->
            when (method.name) {
                "observeAll", "getFollowRequestsForApproval" -> flowOf(Resource.Success(requests))
                "observeById" -> {
                    approved += args[0] as Int
                    flowOf(approveAnswer)
                }
                else -> error("not used: ${method.name}")
            }
        } as SettingsRepository
        val marketplace = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MarketplaceRepository::class.java)) { _, method, _ ->
            if (method.name == "getPriceComparison") flowOf(MarketplaceItemPriceComparison(price = 50, balance = 30)) else error(method.name)
        } as MarketplaceRepository
        val analytics = PathStoreAnalytics(SendAnalyticsEvent(AnalyticsTracker(
            MixpanelAPI.getInstance(context, "follow-path-test", false), FirebaseAnalytics.getInstance(context))))
        return FollowPathRequestViewModel(settings, marketplace, analytics, DispatcherHolder())
    }

    private fun loaded(viewModel: FollowPathRequestViewModel): List<RequestItem> {
        viewModel.start()
        return (await(viewModel) { it is FollowPathResult.Success } as FollowPathResult.Success).data
    }

    @Test
    fun anApprovalMarksTheRequestApproved() {
        val viewModel = viewModel()
        val items = loaded(viewModel)
        assertEquals(listOf("Kim", "Space club"), items.map {
            when (it) {
                is RequestItem.Requester -> it.firstName
                is RequestItem.RequestPath -> it.companion.name
                else -> "?"
            }
        })
        val request = items[1] as RequestItem.RequestPath
        viewModel.updates.value = null
        viewModel.approveRequestItem(request, items)
        val after = (await(viewModel) { it is FollowPathResult.Success } as FollowPathResult.Success).data
        assertEquals(listOf(4), approved)
        assertEquals(true, (after[1] as RequestItem.RequestPath).approved)
    }

    @Test
    fun aKidShortOfCoinsGetsTheShortfall() {
        approveAnswer = Resource.ApiError(402, "errInsufficientCoinInWelvoRix")
        val viewModel = viewModel()
        val items = loaded(viewModel)
        viewModel.approveRequestItem(items[1] as RequestItem.RequestPath, items)
        val result = await(viewModel) { it is FollowPathResult.NotEnoughFundsError } as FollowPathResult.NotEnoughFundsError
        assertEquals(20, result.amountToTransfer)
        assertEquals(2, result.requestItem.requesterId)
    }

    /** Runs the main looper until the screen's result matches [done]. */
    private fun await(viewModel: FollowPathRequestViewModel, done: (FollowPathResult) -> Boolean): FollowPathResult {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.updates.value?.takeIf(done)?.let { return it }
            Thread.sleep(20)
        }
        error("still " + viewModel.updates.value)
    }
}
