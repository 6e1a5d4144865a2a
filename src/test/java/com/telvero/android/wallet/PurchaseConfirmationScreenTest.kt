/*
 * Runs the purchase confirmation screen in Robolectric against the backend stub. It creates a
 * grown-up with 300 coins and builds a Retrofit client with that user's token, which backs a
 * CurrencyRepositoryImpl that Koin serves as the WalletService beside the app's definitions and
 * shared modules. The screen is the start destination of a one-fragment graph in a bare
 * FragmentActivity. The test polls until the balance reads 300, then checks that the primary
 * button finishes the activity. Koin and the stub are set up per test and torn down in tearDown.
 */
package com.telvero.android.wallet

import android.app.Application
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.test.core.app.ApplicationProvider
import api.TelveroApi
import app.retrofit
import app.wallet.currency.CurrencyApi
import app.wallet.currency.CurrencyRepositoryImpl
import app.wallet2.WalletService
import com.telvero.android.R
import com.telvero.android.navigation.WalletConfirmationArgs
import com.telvero.android.wallet.purchase.confirmation.PurchaseConfirmationFragment
import definitions.definitionsModule
import navargs.PlaybackMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import shared.sharedModule
import stubs.backend.BackendStub

/**
 * After buying coins the confirmation screen, whose view model the app's definitions module
 * builds over the shared wallet source, shows the grown-up's balance; Done closes the purchase.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseConfirmationScreenTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own stub, and
     * tearDown stops it.
     */
    private val stub = BackendStub.start()

    @After
    fun tearDown() {
        // Koin is global, so stopping it lets the next test's startKoin run without an
        // already-started error.
        stopKoin()
        stub.stop()
    }

    @Test
    fun showsTheBalanceAndDoneFinishes() {
        // Every direct use of stub.state in these tests is made while holding stub.state.lock.
        val parent = synchronized(stub.state.lock) { stub.state.newUser("adult", null) }
        stub.grantCoins(parent.id, 300)
        val retrofit = stub.retrofit(synchronized(stub.state.lock) { stub.state.newToken(parent.id) })
        val wallet = CurrencyRepositoryImpl(retrofit.create(CurrencyApi::class.java), retrofit.create(TelveroApi::class.java))
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            // The extra module binds the token-bearing repository as WalletService, so anything
            // that resolves WalletService reads this user's balance.
            modules(definitionsModule, sharedModule, module { single<WalletService> { wallet } })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        // commitNow attaches the host before its navController is used below, and making it
        // primary lets it take back presses.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.createGraph(0, R.id.purchaseConfirmationFragment) {
            fragment<PurchaseConfirmationFragment>(R.id.purchaseConfirmationFragment)
        }
        val args = WalletConfirmationArgs(true, "Done", PlaybackMode.Auto, false)
        // Setting the graph hands this bundle to the start destination as its arguments.
        host.navController.setGraph(graph, bundleOf("purchaseConfirmationArgs" to args))
        ShadowLooper.idleMainLooper()
        val screen = host.childFragmentManager.fragments.single() as PurchaseConfirmationFragment
        // Up to 500 rounds of idling plus a 20 ms sleep, about 10 seconds in all, give work
        // outside the main looper time to finish; each idle then runs whatever that work posted
        // back.
        for (attempt in 1..500) {
            ShadowLooper.idleMainLooper()
            if (screen.binding.balance.text.toString() == "300") break
            Thread.sleep(20)
        }
        assertEquals("300", screen.binding.balance.text.toString())

        // There is no idling between the click and the assertion, so the click itself has to
        // finish the activity.
        screen.binding.btnPrimary.performClick()
        assertTrue(activity.isFinishing)
    }
}
