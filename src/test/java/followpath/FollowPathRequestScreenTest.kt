/*
 * Drives FollowPathRequestFragment under Robolectric with a Koin-provided
 * FollowPathRequestViewModel whose settings and marketplace repositories are dynamic proxies
 * answering fixed data. Each test calls openScreen, which starts Koin, and tearDown stops it
 * afterwards so the next startKoin finds no running context. The settings proxy records every
 * observeById id in approved and replies with approveAnswer, so a test picks the approval outcome
 * by setting approveAnswer first. Rows and replies arrive asynchronously, so the tests poll with
 * idleUntil before asserting on view holders at fixed adapter positions.
 */
package followpath

import analytics2.PathStoreAnalytics
import analytics2.SendAnalyticsEvent
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.companion.AppUnderTest.idleUntil
import app.dialogs.BottomDialogFragment
import app.settings3.SettingsRepository
import app.videocall2.DispatcherHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.R
import com.telvero.android.conversations.settings.followpath.FollowPathRequestFragment
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.Requester
import com.telvero.android.domain.marketplace.model.MarketplaceItemPriceComparison
import com.telvero.android.domain.settings.model.FollowRequestsForApproval
import com.telvero.android.domain.settings.model.RequestedCompanion
import com.telvero.android.navigation.TransferCurrencyArgs
import conversations.purchase.requests.RequestPathViewHolder
import conversations.purchase.requests.RequesterViewHolder
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import marketplace2.MarketplaceRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.ZonedDateTime

/**
 * A grown-up opens the follow-path requests screen: the kid's request is listed under the kid, an
 * approval marks the row approved, and a kid short of coins brings up the low-balance dialog with
 * the request's buttons usable again, whose send button transfers the shortfall to the kid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FollowPathRequestScreenTest {

    /**
     * Ids passed to observeById, in call order; the first test expects exactly [4], so any extra
     * call fails it.
     */
    private val approved = mutableListOf<Int>()
    /**
     * Read by the proxy at call time, so assigning it before the approve tap is enough to switch
     * between success and the error reply.
     */
    private var approveAnswer: Resource<Unit> = Resource.Success(Unit)

    @After
    fun tearDown() {
        // Koin's global context outlives a test in the same JVM; without stopping it here, the
        // next test's startKoin would find one already running.
        stopKoin()
    }

    /**
     * Builds the fixed request list and the repository proxies, registers the view model in Koin
     * and attaches the fragment. Koin must be started before the fragment is added, because the
     * fragment resolves its view model from it.
     */
    private fun openScreen(): FollowPathRequestFragment {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val now = ZonedDateTime.now()
        // One request with id 4 from requester 2 for companion "Space club"; id 4 is what approval
        // records and requester 2 is who receives the transfer.
        val requests = listOf(FollowRequestsForApproval(4, now, now.plusDays(1), Requester(2, "Kim", "Lee", null, null),
            RequestedCompanion("c9", "Space club", "space.png")))
        // Both list methods get the same one-item list; any other method throws with its name, so
        // a new repository call from the view model fails the test.
        val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsRepository::class.java)) { _, method, args ->
            when (method.name) {
                "observeAll", "getFollowRequestsForApproval" -> flowOf(Resource.Success(requests))
                "observeById" -> {
                    // The first argument of observeById is the request id.
                    approved += args[0] as Int
                    flowOf(approveAnswer)
                }
                else -> error("not used: ${method.name}")
            }
        } as SettingsRepository
        // A price of 50 against a balance of 30 leaves a shortfall of 20, which the second test
        // expects in the transfer.
        val marketplace = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MarketplaceRepository::class.java)) { _, method, _ ->
            if (method.name == "getPriceComparison") flowOf(MarketplaceItemPriceComparison(price = 50, balance = 30)) else error(method.name)
        } as MarketplaceRepository
        val analytics = PathStoreAnalytics(SendAnalyticsEvent(AnalyticsTracker(
            MixpanelAPI.getInstance(app, "follow-path-screen-test", false), FirebaseAnalytics.getInstance(app))))
        startKoin {
            androidContext(app)
            // The view model is built anew on each resolution from the captured repositories and
            // analytics.
            modules(module { viewModel { FollowPathRequestViewModel(settings, marketplace, analytics, DispatcherHolder()) } })
        }
        // The theme is set on the activity before setup() creates its views.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Telvero) }.setup().get()
        val screen = FollowPathRequestFragment()
        // commitNow attaches the fragment synchronously, so its binding exists when openScreen
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        return screen
    }

    /**
     * Position 0 holds the requester row and position 1 the request; this is null until the list
     * has laid that row out, which the idleUntil loops rely on.
     */
    private fun pathRow(screen: FollowPathRequestFragment): RequestPathViewHolder? =
        screen.binding.followPathRequestRv.findViewHolderForAdapterPosition(1) as? RequestPathViewHolder

    @Test
    fun anApprovedRequestIsMarkedApproved() {
        val screen = openScreen()
        idleUntil { pathRow(screen) != null }
        val list: RecyclerView = screen.binding.followPathRequestRv
        // Two items: one requester row and the one request under it.
        assertEquals(2, list.adapter!!.itemCount)
        // The request is listed under the row of the kid who made it, Kim Lee.
        assertEquals("KL", (list.findViewHolderForAdapterPosition(0) as RequesterViewHolder).binding.avatar.initials)
        // timeText shows the companion's title.
        assertEquals("Space club", pathRow(screen)!!.binding.timeText.text.toString())

        // The approve view is a wrapper; the click goes to its inner lbsButton.
        pathRow(screen)!!.binding.approve.findViewById<View>(R.id.lbsButton).performClick()
        idleUntil { pathRow(screen)?.binding?.followPathImgApproved?.visibility == View.VISIBLE }
        // Approval called observeById exactly once, with the request's id.
        assertEquals(listOf(4), approved)
        // After approval the button is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, pathRow(screen)!!.binding.approve.visibility)
    }

    @Test
    fun aKidShortOfCoinsBringsUpTheLowBalanceDialog() {
        // A 402 reply replaces the success for this test; the proxy returns it from observeById.
        approveAnswer = Resource.ApiError(402, "errInsufficientCoinInWelvoRix")
        val screen = openScreen()
        idleUntil { pathRow(screen) != null }

        val approve = pathRow(screen)!!.binding.approve.findViewById<View>(R.id.lbsButton)
        approve.performClick()
        // Pending: the tapped button is disabled until the answer comes.
        assertEquals(false, approve.isEnabled)
        idleUntil { screen.parentFragmentManager.fragments.any { it is BottomDialogFragment } }
        // single() fails if no dialog or more than one is shown.
        val dialog = screen.parentFragmentManager.fragments.filterIsInstance<BottomDialogFragment>().single()
        idleUntil { dialog.view != null }
        assertEquals(screen.getString(R.string.label_low_currency_balance),
            dialog.requireView().findViewById<TextView>(R.id.dialog_txt_title).text.toString())
        // The request is still open: its approve button can be tapped again.
        idleUntil { pathRow(screen)?.binding?.approve?.findViewById<View>(R.id.lbsButton)?.isEnabled == true }
        // The failed approval leaves the approved mark hidden.
        assertTrue(pathRow(screen)!!.binding.followPathImgApproved.visibility != View.VISIBLE)

        // The dialog's send button opens the transfer of the shortfall (a price of 50 against a
        // balance of 30) to the kid.
        dialog.requireView().findViewById<View>(R.id.dialog_btn_action).findViewById<View>(R.id.lbButton).performClick()
        // The send button starts an activity; the intent it started carries the transfer
        // arguments.
        val transfer = shadowOf(screen.requireActivity()).nextStartedActivity
            .getParcelableExtra<TransferCurrencyArgs>("extra_wallet_transfer_currency_args")!!
        // 50 − 30 = 20 coins.
        assertEquals(20, transfer.amount)
        assertEquals(2, transfer.requesterId)
    }
}
