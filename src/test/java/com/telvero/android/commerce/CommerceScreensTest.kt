/*
 * Runs the commerce screens under Robolectric against the backend `stub`. Each test seeds that
 * backend's state, signs a user in through AppUnderTest and builds a screen's activity from the
 * app's own intent. It then polls with waitFor until a view, Compose node, fragment, view-model
 * value or backend record shows the result. Finding walks the view tree, the fragment managers or
 * the Compose semantics tree, and clicking first advances the main looper's clock. One family is
 * shared by the whole class, so tests set balances to fixed figures and remove the plans,
 * memberships and coin packs they add in finally blocks.
 */
package com.telvero.android.commerce

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.companion.AppTest
import app.companion.AppUnderTest
import app.dialog.welcome.PurchaseConfirmDialog
import app.dialogs.CurrencyReceivedDialog
import app.marketplace.details.GameDetailsFragment
import app.marketplace.details.GamePurchasedSheet
import app.marketplace.garrano.GarraNoDetailsFragment
import app.settings.SettingsStore
import app.holder.SourceHolder
import app.helpers.AppHelpers
import app.parentAndKid
import app.post
import app.userselector.UserSelectorDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.StandInStore
import com.revenuecat.purchases.models.PurchaseState
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.StoreProduct
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.chat.wallpaper.SetChatWallpaperActivity
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.marketplace.MarketplaceActivity
import com.telvero.android.navigation.RequestCurrencyArgs
import com.telvero.android.wallet.main.adult.WalletActivity
import com.telvero.android.wallet.purchase.PurchaseCurrencyFragment
import com.telvero.android.wallet.subscription.SubscriptionActivity
import com.telvero.android.wallet.subscription.status.SubscriptionStatusActivity
import com.telvero.android.wallet.request.RequestCurrencyFragment
import com.telvero.android.wallet.transfer.TransferConfirmationFragment
import com.telvero.android.wallet.transfer.TransferCurrencyFragment
import app.ui.StickerCategory
import purchaseui.PurchaseUiState
import sticker.details.StickerPackDetailsFragment
import sticker.details.StickerPurchasedDialog
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The commerce screens as the app starts them (TelveroApp's modules, the manifest's actions and
 * the screens' own graphs) against the backend stand-in: the wallet and its household details,
 * its list after a transfer, a kid's coin request for an item and a grown-up's answer to one, a
 * chat's wallpaper, the buy-coins list against the store and a purchase that the store leaves
 * unpaid, a face filter, a game and a sticker pack bought with coins (the pack's purchased sheet
 * logs the store's opening on the way back), a club plan bought in a store that completes it (its
 * success logged), and a kid told of the coins a grown-up sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class CommerceScreensTest : AppTest() {

    /**
     * This is created on first use and then reused by every test of the class. Balances, requests
     * and notices left by one test are therefore seen by the next, which is why tests top balances
     * up to a fixed figure instead of assuming a new account.
     */
    companion object {
        /** One family for the class: the stand-in takes each email once. */
        private val family by lazy { stub.parentAndKid() }
    }

    private val app: TelveroApp

    init {
        app = ApplicationProvider.getApplicationContext()
        // Starts the app's androidx.startup InitializationProvider under its authority, so the
        // initializers it lists have run before any screen of the test is built.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
    }

    @After
    fun tearDown() {
        StandInStore.reset()
    }

    /**
     * Maps a session token to its user id through the backend's session table; getValue throws if
     * the token has no session. The read holds the state's lock, as every access to stub.state in
     * this file does.
     */
    private fun userId(token: String) = synchronized(stub.state.lock) { stub.state.sessions.getValue(token).userId }

    /**
     * Returns the coin balance as the backend holds it, not as a screen shows it; the balance
     * asserts compare against this figure.
     */
    private fun balanceOf(token: String) = synchronized(stub.state.lock) { stub.state.user(userId(token)).balance }

    @Test
    fun walletShowsTheFamilyAndAKidsRequestIsApproved() {
        val parent = userId(family.parent)
        // Tops the parent up to exactly 300, whatever earlier tests left. For example, with 120
        // coins left, 180 are granted.
        stub.grantCoins(parent, 300 - balanceOf(family.parent))
        val kidBefore = balanceOf(family.kid)
        // The kid's request names the parent in plgIDs as the grown-up asked. It is posted before
        // sign-in, so the wallet's first load already has it.
        stub.post("currency/requests", family.kid, mapOf("amount" to 40, "description" to "For stickers", "plgIDs" to listOf(parent)))
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)

        val wallet = Robolectric.buildActivity(WalletActivity::class.java, AppHelpers.walletIntent(app)).setup().get()
        // 300 is the figure set above, so seeing it shows that the wallet loaded the backend
        // balance.
        waitFor("the balance") { text(wallet, "300") }
        // The avatar's picture lands in its own time (on CI often before the rows are looked at):
        // the rows must still show once it has.
        waitFor("the avatar") { wallet.findViewById<ImageView>(R.id.user_avatar).drawable }
        // clickOn climbs from the name's TextView to the first ancestor with a click listener,
        // which is the row.
        clickOn(waitFor("the kid's row") { text(wallet, "Kim") })
        // Waits until the nav host's top fragment is the household details screen; earlier polls
        // still see the wallet's first page.
        val details = waitFor("the kid's details") { current(wallet)?.takeIf { it.javaClass.simpleName == "HouseholdDetailsFragment" } }
        assertEquals("Kim", details.requireView().findViewById<TextView>(R.id.member_name).text.toString())

        // The requests page lists the kid's request; sending the coins answers it.
        val request = waitFor("the kid's request") { text(wallet, "For stickers") }
        // Climbs from the request's text to the view whose parent is the RecyclerView, which is
        // the whole row. This makes the send button below the one in this request's row, not in
        // another row.
        val row = generateSequence(request) { it.parent as? View }.first { it.parent is RecyclerView }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        row.findViewById<View>(R.id.btn_send_currency).performClick()
        // Both conditions are needed: the transfer fragment can be on top before the requested
        // amount of 40 is shown on it.
        val transfer = waitFor("the transfer screen") { current(wallet)?.takeIf { it.javaClass.simpleName == "TransferCurrencyFragment" && text(wallet, "40") != null } }
        // The send is refused until the screen has the grown-up's balance and the kid: both come
        // from the server in their own time.
        val send = transfer as TransferCurrencyFragment
        // Unit.takeIf turns the two conditions into a non-null value, because waitFor only stops
        // once read gives a non-null result.
        waitFor("the transfer's balance and kid") { Unit.takeIf { send.viewModel.balance.value != null && !send.viewModel.kidsList.value.isNullOrEmpty() } }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        transfer.requireView().findViewById<View>(R.id.btnSend).performClick()
        waitFor("the confirmation") { current(wallet) as? TransferConfirmationFragment }
        // The check is made on the backend: the kid gains the requested 40, and the parent drops
        // from the 300 set above to 260.
        assertEquals(kidBefore + 40, balanceOf(family.kid))
        assertEquals(260, balanceOf(family.parent))
    }

    @Test
    fun theWalletListShowsAKidsNewBalanceAfterATransfer() {
        // Tops the parent up to exactly 100, enough to pay the 23-coin transfer below.
        stub.grantCoins(userId(family.parent), 100 - balanceOf(family.parent))
        val before = balanceOf(family.kid)
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        // The controller is kept without get(), so that pause and resume can be driven later.
        val wallet = Robolectric.buildActivity(WalletActivity::class.java, AppHelpers.walletIntent(app)).setup()
        waitFor("the kid's balance") { kidsBalance(wallet.get(), "$before") }
        // Sent straight to the backend rather than through the screen, so only the wallet's reload
        // can bring the new figure.
        stub.post("currency/transfer", family.parent, mapOf("targets" to listOf(family.kidId), "amount" to 23))
        // Back from the transfer screens the wallet resumes and loads the family again.
        wallet.pause().resume()
        // With the kid at 50 before, for example, this waits for 73 in the kid's row.
        waitFor("the kid's new balance") { kidsBalance(wallet.get(), "${before + 23}") }
    }

    @Test
    fun aKidAsksAGrownUpForCoinsForAnItem() {
        // The item's price of 40 and id of 41 match the request arguments given to the wallet
        // below.
        stub.addItem("sticker_pack", "premium", "41", 40, mapOf("name" to "Cats"))
        AppUnderTest.signIn(family.kid, AuthToken.Type.CHILD)
        // Opens the wallet directly at its request destination, with the item's name, price, id
        // and category as arguments.
        val intent = AppHelpers.walletIntent(app, "walletRequestCurrency", RequestCurrencyArgs("Cats", 40, "41", StickerCategory.STICKER_PACK))
        val wallet = Robolectric.buildActivity(WalletActivity::class.java, intent).setup().get()
        val screen = waitFor("the request screen") { current(wallet) as? RequestCurrencyFragment }

        // The add row opens the grown-up picker; Ann is chosen and confirmed.
        val plgs = screen.requireView().findViewById<RecyclerView>(R.id.rv_plgs)
        waitFor("the grown-ups") { screen.viewModel.users.takeIf { it.isNotEmpty() } }
        // Position 0 of the grown-ups list is the add row, which is why the wait above makes sure
        // the grown-ups are loaded first.
        waitFor("the add row") { plgs.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        // allFragments also searches child fragment managers, so the picker dialog is found
        // wherever it was added.
        val picker = waitFor("the picker") { allFragments(wallet).firstOrNull { it is UserSelectorDialog }?.view }
        val users = picker.findViewById<RecyclerView>(R.id.rv_users)
        waitFor("Ann") { users.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        picker.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("Ann chosen") { screen.viewModel.selectedUsers.takeIf { it.isNotEmpty() } }

        screen.requireView().findViewById<View>(R.id.btnRequest).performClick()
        // Waits until the view model posts a result for the request, so the backend has it before
        // it is read.
        waitFor("the request sent") { screen.viewModel.resultLiveData.value }
        // Takes the newest stored request and checks that it carries the 40 coins and the item id
        // 41.
        val sent = synchronized(stub.state.lock) { stub.state.requests.values.last() }
        assertEquals(40 to "41", sent.amount to sent.item?.get("id"))
        // The item's request now has its expiry, as its details screen reads it.
        val timestamps = URL(stub.baseUrl + "api/v1/currency/request/timestamps?id=41").openConnection()
            .apply { setRequestProperty("Authorization", "Bearer ${family.kid}") }.getInputStream().use { String(it.readBytes()) }
        // The response body is the assert's message, so a failure shows what the server answered.
        assertTrue(timestamps, timestamps.contains("expiresAt"))
    }

    @Test
    fun aChatsWallpaperIsPickedAndApplied() {
        // A wallpaper priced at 0 and bought through the backend for the parent, so the screen
        // lists it among the owned ones.
        stub.addItem("wallpaper", "original", "w9", 0, mapOf("name" to "Stars", "thumbnailURL" to "w/t.png",
            "phoneImageURL" to "w/p.png", "tabletImageURL" to "w/t2.png", "phonePreviewURL" to "w/pp.png",
            "tabletPreviewURL" to "w/tp.png", "theme" to emptyMap<String, Any>()))
        stub.post("marketplace/purchase", family.parent, mapOf("id" to "w9", "type" to "wallpaper"))
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)

        val intent = Intent("com.telvero.chat.wallpaper.set").setPackage(app.packageName)
            .putExtra("extra_set_chat_wallpaper_chat_name", "Kim")
            .putExtra("extra_set_chat_wallpaper_chat_id", family.conversation)
            .putExtra("extra_set_chat_wallpaper_is_one_on_one", true)
        val activity = Robolectric.buildActivity(SetChatWallpaperActivity::class.java, intent).setup().get()
        // The grid holds the default wallpaper, then the owned ones, then the store's button.
        val items = waitFor("the owned wallpaper") { clickables(activity).takeIf { it.size >= 4 } }
        // The index counts every clickable node of the screen in tree order, not only the grid's
        // cells.
        click(items[2])
        // click climbs from the matched text node to its nearest clickable parent and then lets
        // frames run.
        click(waitFor("try it") { node(activity, app.getString(R.string.action_try_it)) })
        click(waitFor("apply") { node(activity, app.getString(R.string.wallpaper_preview_apply)) })
        // Polls the conversation on the backend until its body carries the id w9, which shows that
        // the apply reached the server.
        waitFor("the chat's wallpaper") {
            URL(stub.baseUrl + "api/v1/conversations/${family.conversation}").openConnection()
                .apply { setRequestProperty("Authorization", "Bearer ${family.parent}") }.getInputStream()
                .use { String(it.readBytes()) }.takeIf { it.contains("\"id\":\"w9\"") }
        }
    }

    @Test
    fun theClubScreenShowsTheStorePriceOfTheBackendsMonthlyPlan() {
        offerTheMonthlyClubPlan()
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        try {
            withStore {
                val intent = Intent("com.telvero.subscription.open").setPackage(app.packageName)
                val club = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
                // The expected text is the app's per-month string formatted with the store's
                // $4.99. A match therefore shows that the screen took its price from the store
                // offering.
                waitFor("the monthly plan") { text(club, app.getString(R.string.subscription_price_per_month).format("$4.99")) }
            }
        } finally {
            // Clears the plan even on failure, so later tests see no subscription plan.
            synchronized(stub.state.lock) { stub.state.subscriptionPlans.clear() }
        }
    }

    @Test
    fun aGrownUpSubscribesToTheMonthlyPlanAndItsSuccessIsLogged() {
        offerTheMonthlyClubPlan()
        // This test's store completes the purchase; the stand-in's own answer is unpaid.
        StandInStore.completePurchase = { StoreTransaction("o-1", listOf(it.sku), ProductType.SUBS, 0, "t-1", PurchaseState.PURCHASED) }
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        try {
            withStore {
                val club = Robolectric.buildActivity(SubscriptionActivity::class.java, Intent("com.telvero.subscription.open").setPackage(app.packageName)).setup().get()
                clickOn(waitFor("the monthly plan") { text(club, app.getString(R.string.subscription_price_per_month).format("$4.99")) })
                waitFor("the purchase logged") {
                    // loggedEvents pairs each event name with its parameter bundle. The last
                    // subscription_purchase_success event must carry MONTH as its
                    // subscription_type.
                    runCatching { FirebaseAnalytics.getInstance(app).loggedEvents.toList() }.getOrNull()
                        ?.lastOrNull { it.first == "subscription_purchase_success" }?.second?.getString("subscription_type")
                }.let { assertEquals("MONTH", it) }
            }
        } finally {
            synchronized(stub.state.lock) { stub.state.subscriptionPlans.clear() }
        }
    }

    @Test
    fun theClubStatusShowsAnActiveMembershipThatItsBuyerMayCancel() {
        val parent = userId(family.parent)
        synchronized(stub.state.lock) {
            // The backend's membership record for the parent: active, monthly, on android, and
            // held by its original subscriber.
            stub.state.subscriptionInfo[parent] = mapOf("tier" to 1, "endDate" to null, "price" to "4.99", "currencyCode" to "USD",
                "householdCount" to 2, "platform" to "android", "isOriginalSubscriber" to true, "duration" to "month",
                "subscriptionStatus" to "active", "subscriptionSku" to "club_month")
        }
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        try {
            val intent = Intent("com.telvero.subscription.status.open").setPackage(app.packageName)
            val status = Robolectric.buildActivity(SubscriptionStatusActivity::class.java, intent).setup().get()
            waitFor("the status") { text(status, app.getString(R.string.subscription_status_active)) }
            waitFor("the cancel action") { text(status, app.getString(R.string.subscription_action_cancel_membership)) }
        } finally {
            // Removed even on failure, so later tests see the parent without a membership.
            synchronized(stub.state.lock) { stub.state.subscriptionInfo.remove(parent) }
        }
    }

    @Test
    fun theBuyCoinsScreenListsNoPackThatTheStoreDoesNotSell() {
        // The backend offers a pack; the unpaid store sells nothing.
        stub.addCurrencyItem("c1", "coins_100", "100 coins", 100)
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        try {
            withStore {
                val screen = openBuyCoins()
                // Polling skips Loading; the first settled state must be an empty Items list,
                // since the backend's coins_100 has no store product here.
                assertEquals(PurchaseUiState.Items(emptyList()), waitFor("the packs") { screen.viewModel.uiState.value?.takeIf { it != PurchaseUiState.Loading } })
            }
        } finally {
            synchronized(stub.state.lock) { stub.state.currencyItems.clear() }
        }
    }

    @Test
    fun theBuyCoinsScreenShowsWhatABiggerPackSavesAndItsPurchaseEndsUnpaid() {
        stub.addCurrencyItem("c1", "coins_100", "100 coins", 100)
        stub.addCurrencyItem("c5", "coins_500", "500 coins", 500)
        // The store's offering sells both backend packs, at $0.99 and $3.99.
        StandInStore.offerings = Offerings(Offering("default", listOf(
            Package("small", StoreProduct("coins_100", ProductType.INAPP, "$0.99", 990_000, "USD")),
            Package("big", StoreProduct("coins_500", ProductType.INAPP, "$3.99", 3_990_000, "USD")))), emptyMap())
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        try {
            withStore {
                val screen = openBuyCoins()
                val state = waitFor("the packs") { screen.viewModel.uiState.value as? PurchaseUiState.Items }
                // Five small packs cost $4.95: the big one saves $0.96; the basic pack shows no saving.
                assertEquals(listOf("c1" to null, "c5" to "$0.96"), state.items.map { it.id to it.discount })
                // The store answers unpaid: buying the big pack ends with the app's store error.
                clickOn(waitFor("the pack rows") { text(screen.requireActivity(), "$3.99") })
                // Waits for the Error state that the unpaid purchase leads to.
                val error = waitFor("the store's answer") { screen.viewModel.uiState.value as? PurchaseUiState.Error }
                assertEquals(R.string.error_store_title, error.errorMessage.titleResId)
            }
        } finally {
            synchronized(stub.state.lock) { stub.state.currencyItems.clear() }
        }
    }

    @Test
    fun aGrownUpBuysAFaceFilterWithCoins() {
        // The store lists the filters of the engine that the remote settings name (the app's start applies them).
        stub.addItem("face_filter", "original", "f7", 30, mapOf("name" to "Hearts", "title" to "Hearts", "assetURL" to "f.zip",
            "thumbnailURL" to "f.png", "engine" to "telvero", "pricing" to paid("Hearts", 30)))
        // Tops the parent up to exactly 100, so the 30-coin filter leaves 70.
        stub.grantCoins(userId(family.parent), 100 - balanceOf(family.parent))
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        val settings = GlobalContext.get().get<SettingsStore>()
        // Runs isEnabled on a background scope, as the app's start does. The test waits until a
        // non-empty faceFilterEngine value is stored, then cancels the scope so the call does not
        // outlive the wait.
        val start = CoroutineScope(Dispatchers.IO)
        start.launch { settings.isEnabled() }
        waitFor("the start's settings") { settings.readString("faceFilterEngine")?.takeIf { it.isNotEmpty() } }
        start.cancel()
        // The face filters chip sits at position 1 of the chip row.
        val market = openSection(R.string.subscription_feature_face_filters_title, 1)
        clickOn(waitFor("the filter") { text(market, "Hearts") })
        val sheet = waitFor("the filter's sheet") {
            // Waits until there is exactly one details fragment and its view exists; before that,
            // there is nothing to click in it.
            allFragments(market).filterIsInstance<GarraNoDetailsFragment>().singleOrNull()?.takeIf { it.view != null }
        }
        // The buy button weighs the price against the balance the sheet loaded.
        waitFor("the sheet's balance") { sheet.viewModel.zoonyBalance.value?.takeIf { it == 100 } }
        // The loading button passes its clicks to the button inside it.
        clickOn(sheet.requireView().findViewById<View>(R.id.wallpaper_details_action).findViewById(R.id.lbButton))
        val confirm = waitFor("the confirmation") { allFragments(market).filterIsInstance<PurchaseConfirmDialog>().singleOrNull()?.view }
        clickOn(confirm.findViewById(R.id.dialog_btn_action))
        // Waits until the backend balance reaches 100 − 30 = 70.
        waitFor("the coins spent") { balanceOf(family.parent).takeIf { it == 70 } }
        // The bought filter's id must now be in the parent's owned set.
        assertTrue(synchronized(stub.state.lock) { "f7" in stub.state.user(userId(family.parent)).owned })
    }

    @Test
    fun aGrownUpBuysAGameWithCoins() {
        // A paid game at 30 coins, with the fields the game's details sheet reads.
        stub.addItem("game", "original", "g7", 30, mapOf("title" to "Maze", "name" to "Maze", "thumbnailURL" to "t.png", "inChatImageURL" to "c.png",
            "version" to 1, "minAppVersion" to 1, "apiVersion" to 1, "maxAttempts" to 3, "description" to "d", "type" to "game",
            "enabled" to true, "contentURL" to "https://cdn.example/maze/index.html", "createdAt" to "2024-01-01T00:00:00Z",
            "updatedAt" to "2024-01-01T00:00:00Z", "maxPlayers" to 2, "minPlayers" to 1, "analyticsId" to "maze", "pricing" to paid("Maze", 30)))
        stub.grantCoins(userId(family.parent), 100 - balanceOf(family.parent))
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        val market = openSection(R.string.marketplace_category_games, 4)
        clickOn(waitFor("the game") { text(market, "Maze") })
        val sheet = waitFor("the game's sheet") { allFragments(market).filterIsInstance<GameDetailsFragment>().singleOrNull()?.view }
        val buy = sheet.findViewById<View>(R.id.game_details_action).findViewById<TextView>(R.id.lbButton)
        // The button shows the buy text only once the sheet has loaded; clicking earlier could hit
        // another state of the button.
        waitFor("the buy button") { buy.takeIf { it.text.toString() == app.getString(R.string.action_buy_game) } }
        clickOn(buy)
        waitFor("the purchased sheet") { allFragments(market).firstOrNull { it is GamePurchasedSheet } }
        // 100 − 30 = 70, read from the backend once the purchased sheet shows.
        assertEquals(70, balanceOf(family.parent))
    }

    @Test
    fun aGrownUpBuysAStickerPackWithCoins() {
        stub.addItem("sticker_pack", "original", "61", 30, mapOf("name" to "Dogs", "category" to "animals", "description" to "",
            "partnerName" to "", "type" to "premium", "metadata" to "", "sku" to "", "startsAt" to "2024-01-01T00:00:00Z",
            "expiresAt" to "2030-01-01T00:00:00Z", "stickers" to emptyList<Any>(), "updatedBy" to 1, "updatedAt" to "2024-01-01T00:00:00Z",
            "userStickerPackStatus" to "available", "stickerCount" to 0, "thumbnailUrl" to "d.png", "copyright" to "", "pricing" to paid("Dogs", 30)))
        stub.grantCoins(userId(family.parent), 100 - balanceOf(family.parent))
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        // The stickers chip sits at position 2 of the chip row.
        val market = openSection(R.string.marketplace_category_stickers, 2)
        clickOn(waitFor("the pack") { text(market, "Dogs") })
        val sheet = waitFor("the pack's sheet") { allFragments(market).filterIsInstance<StickerPackDetailsFragment>().singleOrNull()?.view }
        // The buy button weighs the price against the balance the sheet loaded.
        waitFor("the sheet's balance") { sheet.findViewById<TextView>(R.id.wallet_balance).takeIf { it.text.toString() == "100" } }
        // The click goes to the inner lbButton of the pack's add button.
        clickOn(sheet.findViewById<View>(R.id.btn_add_pack).findViewById(R.id.lbButton))
        val confirm = waitFor("the confirmation") { allFragments(market).filterIsInstance<PurchaseConfirmDialog>().singleOrNull()?.view }
        clickOn(confirm.findViewById(R.id.dialog_btn_action))
        waitFor("the coins spent") { balanceOf(family.parent).takeIf { it == 70 } }
        assertTrue(synchronized(stub.state.lock) { "61" in stub.state.user(userId(family.parent)).owned })

        // The purchased sheet's way back to the store logs the sticker store's opening.
        val storeOpens = {
            waitFor("the logged events") { runCatching { FirebaseAnalytics.getInstance(app).loggedEvents.toList() }.getOrNull() }
                .count { it.second?.getString("store_view") == "stickers" }
        }
        // Counts earlier store_view events for stickers, so only an increase after the click
        // counts as this opening.
        val before = storeOpens()
        val purchased = waitFor("the purchased sheet") { allFragments(market).filterIsInstance<StickerPurchasedDialog>().singleOrNull()?.view }
        clickOn(purchased.findViewById(R.id.back_to_marketplace))
        // Waits until the count rises above the earlier figure.
        waitFor("the store's opening logged") { storeOpens().takeIf { it > before } }
    }

    @Test
    fun aKidIsToldOfCoinsReceivedWithItsNewBalance() {
        // Earlier notices are read: only this transfer's shows.
        synchronized(stub.state.lock) { stub.state.notifications.forEach { it.seen = true } }
        // Grants exactly the 17 coins that are then sent, so the parent can pay the transfer
        // whatever it held.
        stub.grantCoins(userId(family.parent), 17)
        stub.post("currency/transfer", family.parent, mapOf("targets" to listOf(family.kidId), "amount" to 17))
        AppUnderTest.signIn(family.kid, AuthToken.Type.CHILD)
        // Opens the marketplace as its intent does; the coins-received dialog is expected there.
        val market = Robolectric.buildActivity(MarketplaceActivity::class.java, Intent("com.telvero.android.marketplace.open").setPackage(app.packageName)).setup().get()
        val notice = waitFor("the coins received notice") { allFragments(market).filterIsInstance<CurrencyReceivedDialog>().firstOrNull { it.view != null } }
        // The first text must show the 17 received, and the second the kid's balance as the
        // backend now holds it.
        assertEquals("17" to "${balanceOf(family.kid)}", notice.binding.firstText.text.toString() to notice.binding.secondText.text.toString())
        // Waits until the app marks the backend's newest notification as seen.
        waitFor("the notice read") { synchronized(stub.state.lock) { stub.state.notifications.last().seen }.takeIf { it } }
    }

    /** A paid item's pricing as the backend sends it: [price] coins on the free tier. */
    private fun paid(name: String, price: Int) = mapOf("name" to name, "id" to "p-$name", "pricing_class" to "premium",
        "pricing_type" to "paid", "prices" to listOf(mapOf("tier" to 0, "price" to price)))

    /** Opens the marketplace as the app's intent does, then the section of the chip [label] at [position] of the chip row. */
    private fun openSection(label: Int, position: Int): AppCompatActivity {
        val intent = Intent("com.telvero.android.marketplace.open").setPackage(app.packageName)
        val market = Robolectric.buildActivity(MarketplaceActivity::class.java, intent).setup().get()
        // The chip row scrolls sideways: a later chip is laid out once the row reaches it.
        val chips = market.findViewById<RecyclerView>(R.id.category_chip_list)
        // Scrolls the chip row to position, so the chip's view is laid out before it is searched
        // for.
        chips.scrollToPosition(position)
        clickOn(waitFor("the chip") { find(chips) { it is TextView && it.isShown && it.text.toString() == app.getString(label) } })
        return market
    }

    /** Opens the wallet's buy-coins screen as the app's wallet intent does. */
    private fun openBuyCoins(): PurchaseCurrencyFragment {
        // Opens the wallet straight at its purchase-currency destination.
        val wallet = Robolectric.buildActivity(WalletActivity::class.java, AppHelpers.walletIntent(app, "walletPurchaseCurrency")).setup().get()
        return waitFor("the buy-coins screen") { current(wallet) as? PurchaseCurrencyFragment }
    }

    /** The backend's monthly club plan, which the store lists through its current offering at $4.99. */
    private fun offerTheMonthlyClubPlan() {
        synchronized(stub.state.lock) {
            // The backend lists one monthly plan with sku club_month at tier 1.
            stub.state.subscriptionPlans += mapOf("id" to "1", "sku" to "club_month", "description" to "Club", "subscriptionTier" to 1, "duration" to "month")
        }
        val product = StoreProduct("club_month", ProductType.SUBS, "$4.99", 4_990_000, "USD")
        // The store's current offering holds one package, whose product has the plan's sku and a
        // price of $4.99.
        StandInStore.offerings = Offerings(Offering("default", listOf(Package("monthly", product))), emptyMap())
    }

    /** Runs [block] with the store set up for the signed-in user by the app's start task (the conversations screen runs it). */
    private fun withStore(block: () -> Any?) {
        // Executes SourceHolder's source on a background scope, as the app's start does.
        // Purchases.isConfigured turning true shows that the store is ready. The scope is
        // cancelled in finally, so the start task does not outlive the test even when block fails.
        val start = CoroutineScope(Dispatchers.IO)
        start.launch { GlobalContext.get().get<SourceHolder>().source.execute() }
        try {
            waitFor("the store set up") { Purchases.isConfigured.takeIf { it } }
            block()
        } finally {
            start.cancel()
        }
    }

    /** The kid's wallet row's balance when it reads [balance]. */
    private fun kidsBalance(wallet: Activity, balance: String): View? {
        // Finds the kid's row by the name Kim, then a TextView inside that row with the given
        // text. It returns null until both exist, so waitFor keeps polling.
        val row = text(wallet, "Kim")?.let { name -> generateSequence(name) { it.parent as? View }.firstOrNull { it.parent is RecyclerView } }
        return row?.let { find(it) { view -> view is TextView && view.text.toString() == balance } }
    }

    /** The screen the activity's nav host shows. */
    private fun navHosted(activity: AppCompatActivity): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.lastOrNull()

    private fun allFragments(activity: AppCompatActivity): List<Fragment> {
        // Lists each fragment, then all of its child fragments recursively, so dialogs nested
        // inside other screens are found too.
        fun below(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { below(it) }
        return activity.supportFragmentManager.fragments.flatMap { below(it) }
    }

    /**
     * The cast throws if the activity has no NavHostFragment under nav_host_fragment; the result
     * is the top fragment in the host's back stack.
     */
    private fun current(activity: AppCompatActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.lastOrNull()

    /**
     * Returns the first shown TextView whose whole text equals value, in depth-first order; hidden
     * views never match.
     */
    private fun text(activity: Activity, value: String): View? = find(activity.window.decorView) {
        it is TextView && it.isShown && it.text.toString() == value
    }

    /** Clicks the view or, for a row's text, the nearest parent that takes clicks; double-tap guards read the clock. */
    private fun clickOn(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // first() throws if neither the view nor any of its ancestors has a click listener.
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        // Depth-first, parent before its children; the first match ends the search.
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The Compose semantics of the activity's content, as the screen's own nodes. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        // An activity without Compose content has no ViewRootForTest, so an empty list is
        // returned.
        val root = find(activity.window.decorView) { it is ViewRootForTest } as? ViewRootForTest ?: return emptyList()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Uses the unmerged tree, so each child node keeps its own text and click action instead
        // of being merged into its parent.
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * A node matches when any of its text entries equals value exactly.
     */
    private fun node(activity: Activity, value: String): SemanticsNode? = nodes(activity).firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == value } == true
    }

    /**
     * Returns every node that has an OnClick action, in tree order.
     */
    private fun clickables(activity: Activity): List<SemanticsNode> =
        nodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    /** Clicks the node or its nearest clickable parent, as a tap does. */
    private fun click(node: SemanticsNode) {
        // Climbs through semantics parents to the first node with an OnClick action and invokes
        // that action. It then advances the clock by 100 ms so that Compose can handle the
        // resulting frames.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
    }

    /** Runs the main looper and its clock (Compose draws on frames) until [read] gives a value. */
    private fun <T> waitFor(what: String, read: () -> T?): T {
        // Makes up to 500 rounds. Each round advances the main looper's clock by 20 ms and sleeps
        // 20 ms of real time, so the wait gives up after about 10 seconds of each.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            read()?.let { return it }
            Thread.sleep(20)
        }
        // The message names what was awaited, so a failure says which step never showed.
        throw AssertionError("$what did not show")
    }
}
