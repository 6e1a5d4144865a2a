package app.companion

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.companion.AppUnderTest.idleUntil
import app.companion.AppUnderTest.signIn
import app.companion2.CompanionDetailsFragment
import app.companion2.CompanionPurchasedSheet
import app.dialog.welcome.PurchaseConfirmDialog
import app.dialogs.BottomDialogFragment
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.domain.marketplace.model.Price
import com.telvero.android.domain.marketplace.model.Pricing
import com.telvero.android.marketplace.model.MarketplaceArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * A companion's store details sheet as the store opens it (TelveroApp's modules, the sheet's
 * Factory) against the backend stand-in: a grown-up follows a free companion, buys a paid one from
 * the wallet (or, with too few coins, is sent to the wallet to buy more), and a kid who may not
 * follow on their own sends a follow request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class CompanionDetailsTest : AppTest() {

    /**
     * Set by openDetails so tearDown can take the activity down; it stays null if a test fails
     * before the activity is built.
     */
    private var screen: ActivityController<AppCompatActivity>? = null

    @After
    fun tearDown() {
        // The sheet's receiver is unregistered as the activity pauses, before the next test.
        screen?.pause()?.stop()?.destroy()
    }

    private val parent = synchronized(stub.state.lock) { stub.state.newUser("adult", null) }
    /**
     * The pricing shared by the two free-companion tests.
     */
    private val free = Pricing("Free", "free", "original", "free", emptyList())

    /** Opens the sheet for [args] in the store's activity; gives it once its follow button is bound. */
    private fun openDetails(args: MarketplaceArgs.MarketplaceCompanionArgs): CompanionDetailsFragment {
        stub.addCompanion(args.id, args.name)
        // setup() takes the activity to resumed before the sheet is shown on its fragment manager.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screen = it }.get()
        CompanionDetailsFragment.Factory.show(activity.supportFragmentManager, args)
        // Showing the sheet needs the main looper to run, so its presence with a created view is
        // polled rather than read at once.
        idleUntil("the companion's details") { activity.supportFragmentManager.fragments.any { it is CompanionDetailsFragment && it.view != null } }
        // single() fails the test if no sheet or more than one sheet is present.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<CompanionDetailsFragment>().single()
        // The sheet counts as ready only when the action button is visible and the loading view is
        // gone.
        idleUntil("the follow button") { sheet.binding.actionButton.isVisible() && sheet.binding.loadingView.visibility == View.GONE }
        return sheet
    }

    private fun View.isVisible() = visibility == View.VISIBLE

    /**
     * The click goes to the lbButton view inside the action button, not to the action button
     * itself.
     */
    private fun CompanionDetailsFragment.tapFollow() = binding.actionButton.findViewById<View>(R.id.lbButton).performClick()

    private fun CompanionDetailsFragment.purchasedSheetShown() = parentFragmentManager.fragments.any { it is CompanionPurchasedSheet }

    @Test
    fun grownUpFollowsAFreeCompanion() {
        // The token is issued for the parent's id and stored as ADULT before the sheet opens, so
        // the sheet's requests are made as the parent.
        signIn(synchronized(stub.state.lock) { stub.state.newToken(parent.id) }, AuthToken.Type.ADULT)
        val sheet = openDetails(MarketplaceArgs.MarketplaceCompanionArgs("store1", "Cosmo", "cosmo.png", false, free, 0, MarketplaceItemState.FREE))
        val manager = sheet.parentFragmentManager

        sheet.tapFollow()
        idleUntil("the follow") { manager.fragments.any { it is CompanionPurchasedSheet } }
        assertTrue(synchronized(stub.state.lock) { "store1" in parent.following })
    }

    @Test
    fun grownUpBuysAPaidCompanionFromTheWallet() {
        // 80 coins against a price of 50; the other paid test grants 20, and that balance alone
        // decides which question the tap leads to.
        stub.grantCoins(parent.id, 80)
        stub.addItem("companion", "premium", "store2", 50)
        signIn(synchronized(stub.state.lock) { stub.state.newToken(parent.id) }, AuthToken.Type.ADULT)
        val paid = Pricing("Premium", "premium", "premium", "paid", listOf(Price(0, 50)))
        val sheet = openDetails(MarketplaceArgs.MarketplaceCompanionArgs("store2", "Orbit", "orbit.png", false, paid, 50, MarketplaceItemState.PAID))
        val manager = sheet.parentFragmentManager
        // The balance is loaded before the tap, since the paid tests differ only in it: 80 leads
        // to the price question, 20 to the not-enough-coins question.
        idleUntil("the wallet balance") { sheet.viewModel.walletBalance.value != null }

        sheet.tapFollow()
        idleUntil("the price question") { manager.fragments.any { it is PurchaseConfirmDialog && it.view != null } }
        // Confirming the price question by clicking its action button starts the purchase.
        manager.fragments.filterIsInstance<PurchaseConfirmDialog>().single().requireView().findViewById<View>(R.id.dialog_btn_action).performClick()
        idleUntil("the purchase") { manager.fragments.any { it is CompanionPurchasedSheet } }
        // 80 granted minus the price of 50 leaves 30, and the companion is followed.
        synchronized(stub.state.lock) {
            assertEquals(30, parent.balance)
            assertTrue("store2" in parent.following)
        }
    }

    @Test
    fun kidWhoMayNotFollowSendsAFollowRequest() {
        // The kid is created with the parent's familyId, not as a lone user.
        val kid = synchronized(stub.state.lock) { stub.state.newUser("kid", parent.familyId) }
        // A CHILD token makes the sheet act as the kid.
        signIn(synchronized(stub.state.lock) { stub.state.newToken(kid.id) }, AuthToken.Type.CHILD)
        val sheet = openDetails(MarketplaceArgs.MarketplaceCompanionArgs("store3", "Nova", "nova.png", false, free, 0, MarketplaceItemState.FREE))
        // The button's label turning into the request label is what shows the sheet will send a
        // request instead of following.
        idleUntil("the request label") {
            sheet.binding.actionButton.findViewById<android.widget.TextView>(R.id.lbButton).text.toString() ==
                sheet.getString(R.string.path_store_follow_free_request_label)
        }

        sheet.tapFollow()
        idleUntil("the request") { synchronized(stub.state.lock) { stub.state.followRequests.values.any { it.kidId == kid.id && it.companionId == "store3" } } }
        // A request leaves the kid's following list without the companion.
        assertFalse(synchronized(stub.state.lock) { "store3" in kid.following })
    }

    @Test
    fun grownUpWithTooFewCoinsIsSentToTheWallet() {
        // 20 coins is less than the price of 50.
        stub.grantCoins(parent.id, 20)
        stub.addItem("companion", "premium", "store4", 50)
        signIn(synchronized(stub.state.lock) { stub.state.newToken(parent.id) }, AuthToken.Type.ADULT)
        val paid = Pricing("Premium", "premium", "premium", "paid", listOf(Price(0, 50)))
        val sheet = openDetails(MarketplaceArgs.MarketplaceCompanionArgs("store4", "Orbit", "orbit.png", false, paid, 50, MarketplaceItemState.PAID))
        val manager = sheet.parentFragmentManager
        // The activity is kept so the intents it starts can be read from its shadow after the
        // dialog's click.
        val activity = sheet.requireActivity()
        idleUntil("the wallet balance") { sheet.viewModel.walletBalance.value != null }

        sheet.tapFollow()
        idleUntil("the not-enough-coins question") { manager.fragments.any { it is BottomDialogFragment && it.view != null } }
        // As with follow, the click goes to the lbButton inside the dialog's action button.
        manager.fragments.filterIsInstance<BottomDialogFragment>().single().requireView()
            .findViewById<View>(R.id.dialog_btn_action).findViewById<View>(R.id.lbButton).performClick()
        val wallet = shadowOf(activity).nextStartedActivity
        // The not-enough-coins path starts the adult wallet activity, naming
        // walletPurchaseCurrency as its navigation source.
        assertEquals("com.telvero.android.wallet.main.adult.WalletActivity", wallet.component?.className)
        assertEquals("walletPurchaseCurrency", wallet.getStringExtra("navigation-source-extra"))
        synchronized(stub.state.lock) {
            // Neither coins nor following change: the balance is still the 20 granted and the
            // companion is not followed.
            assertEquals(20, parent.balance)
            assertFalse("store4" in parent.following)
        }
    }
}
