/*
 * Runs the wallet's send flow in Robolectric against the backend stub. A grown-up with 500 coins
 * and a kid in the same family are created, and one Retrofit client with the grown-up's token
 * feeds every repository given to the send screen's view model through Koin. The test builds a
 * two-destination graph by hand and waits for the balance and the kids. It then taps through the
 * kid picker dialog, the amount sheet and the send button, gating each step on a poll of screen
 * state. It ends when navigation reaches the confirmation destination and the kid's balance, read
 * through the same repository, shows the sent amount.
 */
package com.telvero.android.wallet

import analytics2.SendAnalyticsEvent
import analytics2.WalletAnalyticsInteractor
import android.app.Application
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import api.TelveroApi
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.companion.AppUnderTest.idleUntil
import app.retrofit
import app.signup.family.TransferCurrencyViewModel
import app.signup3.FamilyMemberLoader
import app.signup3.GetFamilyMember
import app.userselector.UserSelectorDialog
import app.userselector.UserSelectorViewModel
import app.videocall2.DispatcherHolder
import app.wallet.HouseholdRepositoryHolder
import app.wallet.PaymentProfileSource
import app.wallet.WalletRepositoryHolder
import app.wallet.currency.CurrencyApi
import app.wallet.currency.CurrencyRepositoryImpl
import app.wallet.currency.GetHouseholdMemberPaymentProfile
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.navigation.WalletConfirmationArgs
import com.telvero.android.wallet.transfer.TransferConfirmationFragment
import navargs.PlaybackMode
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import com.telvero.android.wallet.renvebex.model.RenveBexArgs
import com.telvero.android.wallet.transfer.TransferCurrencyFragment
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import renvebex.RenveBexSheet
import renvebex.RenveBexViewModel
import stubs.backend.BackendStub

/** A grown-up opens the wallet's send screen, picks a kid and an amount, and the coins reach the kid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransferScreenTest {
    /**
     * Field initializers run for each test instance, so every test gets fresh users, token and
     * client.
     */
    private val stub = BackendStub.start()
    private val parent = synchronized(stub.state.lock) { stub.state.newUser("adult", null) }
    /**
     * Giving the kid the grown-up's familyId makes the two one family on the stub.
     */
    private val kid = synchronized(stub.state.lock) { stub.state.newUser("kid", parent.familyId) }
    /**
     * Every API created from this client acts as the grown-up.
     */
    private val retrofit = stub.retrofit(synchronized(stub.state.lock) { stub.state.newToken(parent.id) })
    private val wallet = CurrencyRepositoryImpl(retrofit.create(CurrencyApi::class.java), retrofit.create(TelveroApi::class.java))

    @After
    fun tearDown() {
        stopKoin()
        stub.stop()
    }

    @Test
    fun coinsGoToTheChosenKid() {
        stub.grantCoins(parent.id, 500)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A dynamic proxy whose handler answers every AuthRepository call with null, so no real
        // auth store is built.
        val auth = Proxy.newProxyInstance(AuthRepository::class.java.classLoader, arrayOf(AuthRepository::class.java)) { _, _, _ -> null } as AuthRepository
        val members = FamilyMemberLoader(signup.data.SignUpRepositoryImpl(retrofit.create(TelveroApi::class.java), auth))
        // The analytics chain is built from the Mixpanel and Firebase instances for this
        // application context.
        val analytics = WalletAnalyticsInteractor(SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(app, "transfer-test", false), FirebaseAnalytics.getInstance(app))))
        startKoin {
            androidContext(app)
            modules(module {
                // Only these three view models are registered in this Koin instance; no other
                // module is loaded.
                viewModel {
                    TransferCurrencyViewModel(PaymentProfileSource(wallet), members, GetFamilyMember(members), HouseholdRepositoryHolder(wallet),
                        WalletRepositoryHolder(wallet), DispatcherHolder(), analytics)
                }
                viewModel { UserSelectorViewModel() }
                // This view model receives its args as injection parameters from the place that
                // resolves it, hence the destructuring lambda.
                viewModel { (args: RenveBexArgs) -> RenveBexViewModel(args) }
            })
        }
        // The send screen's graph as WalletActivity sets it for "walletTransferCurrency" (the build's
        // R.navigation ids point at the graphs' own view ids, so the graph is built here).
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // The graph's own id is 0, the send screen is the start destination, and its single action
        // leads to the confirmation.
        val graph = host.navController.createGraph(0, R.id.transferZooniesFragment) {
            fragment<TransferCurrencyFragment>(R.id.transferZooniesFragment) {
                action(R.id.action_send_to_transfer_confirmation) { destinationId = R.id.transferConfirmationFragment }
            }
            fragment<TransferConfirmationFragment>(R.id.transferConfirmationFragment)
        }
        // Setting the graph hands this bundle to the start destination, the send screen, as its
        // arguments.
        host.navController.setGraph(graph, bundleOf("transferConfirmationArgs" to WalletConfirmationArgs(false, null, null, true, "Done", PlaybackMode.Auto)))
        ShadowLooper.idleMainLooper()
        // single() throws unless exactly one fragment is attached after the idle.
        val screen = host.childFragmentManager.fragments.single() as TransferCurrencyFragment
        // The 500 is the grant made above; also waiting for kids means the list is loaded before
        // any tap.
        idleUntil { screen.binding.txtCurrentBalance.text.toString() == "500" && screen.viewModel.kids.isNotEmpty() }

        // The add row opens the kid picker; the kid is chosen and confirmed.
        idleUntil { screen.binding.rvKids.findViewHolderForAdapterPosition(0) != null }
        screen.binding.rvKids.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // The dialog is looked up with its simple class name as tag, so it must have been shown
        // under that tag, or the cast fails on null.
        val picker = screen.childFragmentManager.findFragmentByTag(UserSelectorDialog::class.java.simpleName) as UserSelectorDialog
        val users = picker.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_users)
        idleUntil { users.findViewHolderForAdapterPosition(0) != null }
        users.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        picker.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        // The chosen list must be exactly the one kid before the amount is set.
        idleUntil { screen.viewModel.kidsList.value?.map { it.id } == listOf(kid.id) }

        // The amount picker starts at 200; confirming keeps it.
        screen.binding.renveBex.renveBexRoot.performClick()
        ShadowLooper.idleMainLooper()
        // The sheet is found by tag like the picker, and confirming without other input keeps the
        // start amount.
        val amountPicker = screen.childFragmentManager.findFragmentByTag(RenveBexSheet::class.java.simpleName) as RenveBexSheet
        amountPicker.requireView().findViewById<View>(R.id.amount_selector_confirm).performClick()
        idleUntil { screen.binding.renveBex.txtAmount.text.toString() == "200" }

        // The send button takes a click only after its double-tap guard time has passed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        screen.binding.btnSend.performClick()
        // The server is only checked once navigation has moved to the confirmation destination.
        idleUntil { host.navController.currentDestination?.id == R.id.transferConfirmationFragment }
        // The kid's balance is read with the grown-up's client, and first() takes only the first
        // emission.
        val kidBalance = runBlocking { GetHouseholdMemberPaymentProfile(wallet)(kid.id).first() }
        // The cast fails if that first emission is not a success. The kid receives 200 of the
        // grown-up's 500, so the expected balance is 200.
        assertEquals(200, (kidBalance as Resource.Success).value.balance)
    }
}
