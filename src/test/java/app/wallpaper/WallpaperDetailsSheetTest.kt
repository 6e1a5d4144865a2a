/*
 * Wires the wallpaper details sheet by hand against a BackendStub. It uses real repositories over
 * a Retrofit client signed with a fresh adult's token, null-returning proxies for the rest, and a
 * Koin graph that provides the details and purchased view models. openSheet adds a paid wallpaper
 * "w1" priced 30 and shows WallpaperDetailsFragment with matching arguments. It waits until the
 * action button shows the paid-purchase label. Each test then taps one part of the sheet and uses
 * idleUntil to wait for the next fragment, started activity or dialog. tearDown stops Koin before
 * the stub, so every test starts its own graph.
 */
package app.wallpaper

import analytics2.MarketplaceAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import api.TelveroApi
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.companion.AppUnderTest.idleUntil
import app.dialogs.BottomDialogFragment
import app.marketplace.EligibilityHolder
import app.marketplace.KindedFlowSelector
import app.marketplace.KindedRepository
import app.marketplace.MarketplaceInteractors
import app.marketplace.MarketplaceSources
import app.marketplace.OrderedRepository
import app.marketplace.ShowKcLearnMoreButton
import app.marketplace.ShowWalletButton
import app.marketplace.item.Command
import app.retrofit
import app.review.ActiveEffectsReader
import app.settings.SettingsStore
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import app.wallet.ItemRequestInteractor
import app.wallet.PaymentProfileSource
import app.wallet.currency.CurrencyApi
import app.wallet.currency.CurrencyRepositoryImpl
import app.wallpaper.purchased.WallpaperDetailsFragment
import app.wallpaper.purchased.WallpaperDetailsViewModel
import app.wallpaper.purchased.WallpaperPurchasedSheet
import app.wallpaper.purchased.WallpaperPurchasedViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.R
import com.telvero.android.domain.marketplace.model.Price
import com.telvero.android.domain.marketplace.model.Pricing
import com.telvero.android.marketplace.model.MarketplaceArgs
import com.telvero.android.ui_components.widgets.LoadingButton
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import java.lang.reflect.Proxy
import marketplace.MarketplaceApi
import marketplace.MarketplaceRepositoryImpl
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * A grown-up opens a paid wallpaper's details sheet from the store: the sheet shows the wallpaper's
 * prices, buying it with coins puts up the purchased sheet, with too few coins the sheet offers
 * to buy coins, and its price opens the wallet's coin purchase.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WallpaperDetailsSheetTest {
    private val stub = BackendStub.start()
    /**
     * Creating the user and its token holds stub.state.lock, since that state is shared with the
     * stub's server threads.
     */
    private val buyer = synchronized(stub.state.lock) { stub.state.newUser("adult", null) }
    /**
     * Every Retrofit service below signs its requests with this buyer's token.
     */
    private val retrofit = stub.retrofit(synchronized(stub.state.lock) { stub.state.newToken(buyer.id) })

    @After
    fun tearDown() {
        // Koin must be stopped between tests, because startKoin refuses to start while a Koin
        // application is already running.
        stopKoin()
        stub.stop()
    }

    /**
     * Returns a proxy of interface T whose every method returns null.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun openSheet(): Pair<AppCompatActivity, WallpaperDetailsFragment> {
        // The item exists on the stub before any repository asks for the store's contents.
        stub.addItem("wallpaper", "premium", "w1", 30, mapOf("name" to "Sky", "thumbnailURL" to "sky.png", "phoneImageURL" to "p.png",
            "tabletImageURL" to "t.png", "phonePreviewURL" to "pp.png", "tabletPreviewURL" to "tp.png", "theme" to emptyMap<String, Any>()))
        val app = ApplicationProvider.getApplicationContext<Application>()
        val wallet = CurrencyRepositoryImpl(retrofit.create(CurrencyApi::class.java), retrofit.create(TelveroApi::class.java))
        val auth = GetAuthTokenInteractor(fake<AuthRepository>())
        val account = GetCurrentAccountInteractor(auth, fake(), DispatcherHolder(), object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        })
        val market = MarketplaceRepositoryImpl(retrofit.create(MarketplaceApi::class.java))
        val analytics = MarketplaceAnalyticsInteractor(SendAnalyticsEvent(AnalyticsTracker(
            MixpanelAPI.getInstance(app, "wallpaper-test", false), FirebaseAnalytics.getInstance(app))), account)
        val interactors = MarketplaceInteractors(KindedFlowSelector(market, 0), KindedFlowSelector(market, 1),
            KindedFlowSelector(market, 2), KindedFlowSelector(market, 3), KindedRepository(market, 0), KindedRepository(market, 1),
            MarketplaceSources(market, ActiveEffectsReader(fake<SettingsStore>())), OrderedRepository(market, 0),
            OrderedRepository(market, 1), KindedFlowSelector(market, 4), analytics)
        val profiles = PaymentProfileSource(wallet)
        // The Koin module holds only the two view models the sheets request, and each factory
        // takes the parameters passed when the view model is requested.
        startKoin {
            androidContext(app)
            modules(module {
                viewModel { (args: MarketplaceArgs.MarketplaceWallpaperArgs) ->
                    WallpaperDetailsViewModel(args, auth, ShowWalletButton(account), ShowKcLearnMoreButton(profiles, DispatcherHolder()),
                        EligibilityHolder(account), profiles, DispatcherHolder(), ItemRequestInteractor(wallet), interactors)
                }
                viewModel { (command: Command?) -> WallpaperPurchasedViewModel(command, interactors) }
            })
        }
        // The prices 30 and 20 are what aWallpaperIsBoughtWithCoins reads from the sheet's two
        // price fields.
        val args = MarketplaceArgs.MarketplaceWallpaperArgs("w1", "Sky", null, Pricing("Sky", "p1", "premium", "paid",
            listOf(Price(0, 30), Price(1, 20))), 30, "sky.png", "pp.png", "tp.png")
        // The theme is set on the activity before setup runs onCreate, so the sheet inflates under
        // the app's theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Telvero) }.setup().get()
        // The arguments go in under the bundle key "wallpaperArgsExtras".
        val sheet = WallpaperDetailsFragment.instance(bundleOf("wallpaperArgsExtras" to args))
        sheet.show(activity.supportFragmentManager, "wallpaper")
        // The sheet counts as ready only when its view exists and the action button shows the
        // paid-purchase label, which means pricing and balance have loaded.
        idleUntil { sheet.view != null && sheet.binding.actionButton.buttonText.toString() == sheet.getString(R.string.marketplace_wallpaper_btn_paid_purchase) }
        return activity to sheet
    }

    @Test
    fun aWallpaperIsBoughtWithCoins() {
        // 100 coins are granted before opening, which is more than the price of 30.
        stub.grantCoins(buyer.id, 100)
        val (activity, sheet) = openSheet()
        assertEquals("30", sheet.binding.clubBinding.freeTierPrice.text.toString())
        assertEquals("20", sheet.binding.clubBinding.clubTierPrice.text.toString())

        // The LoadingButton takes taps on its inner lbButton view.
        sheet.binding.actionButton.findViewById<View>(R.id.lbButton).performClick()
        // A successful purchase adds WallpaperPurchasedSheet, and then the details sheet is
        // removed.
        idleUntil { activity.supportFragmentManager.fragments.any { it is WallpaperPurchasedSheet } }
        idleUntil { !sheet.isAdded }
    }

    @Test
    fun thePriceOpensTheWalletsCoinPurchase() {
        // No coins are granted here, since this test is about the price tap.
        val (activity, sheet) = openSheet()

        sheet.binding.clubBinding.priceView.performClick()
        // peekNextStartedActivity waits without consuming the intent, and nextStartedActivity then
        // takes it to read its extra.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("walletPurchaseCurrency", shadowOf(activity).nextStartedActivity.getStringExtra("navigation-source-extra"))
        idleUntil { !sheet.isAdded }
    }

    @Test
    fun tooFewCoinsOfferToBuyCoins() {
        // Without a grant the buyer has no coins against a price of 30.
        val (activity, sheet) = openSheet()

        sheet.binding.actionButton.findViewById<View>(R.id.lbButton).performClick()
        // The wait is for a BottomDialogFragment whose view exists, so its text can be read.
        idleUntil { activity.supportFragmentManager.fragments.any { it is BottomDialogFragment && it.view != null } }
        // single() fails if more than one bottom dialog is showing.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<BottomDialogFragment>().single().requireView()
        // The grown-up reads what is missing and what the button does, not the strings' names.
        assertEquals("Not enough zoonies", dialog.findViewById<TextView>(R.id.dialog_txt_title).text.toString())
        assertEquals("You don't have enough zoonies for this item. Buy more to get it.",
            dialog.findViewById<TextView>(R.id.dialog_txt_subtitle_link).text.toString())
        assertEquals("Buy zoonies", dialog.findViewById<LoadingButton>(R.id.dialog_btn_action).buttonText.toString())
    }
}
