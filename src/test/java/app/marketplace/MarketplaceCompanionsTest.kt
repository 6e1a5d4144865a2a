/*
 * Runs MarketplaceActivity inside the full app under Robolectric. Items, coins and users are
 * seeded in the backend stub before the activity opens. open saves an adult token through Koin's
 * AuthRepository on a worker thread, then launches the activity with the marketplace intent.
 * waitFor pumps the main looper until a read returns non-null, and find searches the view tree
 * depth-first. Rows are clicked by walking up from a label to its first ancestor with a click
 * listener, after the clock moves one second. Results are read from the stub's state under its
 * lock, or from the fragment or destination showing.
 */
package app.marketplace

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.Fragment
import app.auth2.AuthRepository
import app.companion2.CompanionDetailsFragment
import app.companion2.CompanionPurchasedSheet
import app.dialog.welcome.PurchaseConfirmDialog
import app.companion.AppTest
import app.dialog.welcome.WelcomeDialogFragment
import app.dialogs.BottomDialogFragment
import app.parentAndKid
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.marketplace.MarketplaceActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A grown-up opens the marketplace as the app starts it (TelveroApp's modules, the backend
 * stand-in): its first section lists the companions, and tapping one already followed asks to
 * confirm the unfollow, with the companion's picture, and a priced one is bought with coins through
 * its paid follow. A first visit shows the welcome dialog and
 * the balance, and the chips open the sections for face filters and stickers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class MarketplaceCompanionsTest : AppTest() {

    companion object {
        /** One family for the class: the stand-in takes each email once. */
        private val family by lazy { stub.parentAndKid() }
    }

    @Test
    fun aFollowedCompanionAsksToConfirmTheUnfollow() {
        val parent = family.parent
        // The fourth argument matches the item's price, 0 here and 30 for the paid items below;
        // isFollowing true is what turns the tap into an unfollow.
        stub.addItem("companion", "original", "c1", 0, mapOf("name" to "Cosmo", "thumbnailURL" to "cosmo.png", "isFollowing" to true,
            "pricing" to mapOf("name" to "Cosmo", "id" to "p1", "pricing_class" to "original", "pricing_type" to "free",
                "prices" to listOf(mapOf("tier" to 0, "price" to 0)))))
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        // Runs the androidx startup initializers registered under the app's startup authority
        // before the token is saved.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        // Room refuses the main thread, as sign-in's own coroutine does.
        Thread { GlobalContext.get().get<AuthRepository>().saveAuthToken(AuthToken(parent, AuthToken.Type.ADULT)) }.apply { start(); join() }

        // The marketplace's open action, limited to the app's own package so only its activity
        // resolves.
        val intent = Intent("com.telvero.android.marketplace.open").setPackage(app.packageName)
        val activity = Robolectric.buildActivity(MarketplaceActivity::class.java, intent).setup().get()
        // The label is found only once the list has loaded the seeded item, so this also waits for
        // the first section.
        val name = waitFor { find(activity.window.decorView) { it is TextView && it.text.toString() == "Cosmo" } }

        // The row's click is guarded against double taps by the clock, so time moves on first.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // The walk goes up through parents from the label; the first view with a click listener is
        // taken as the row.
        generateSequence(name) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val dialog = waitFor {
            // A dialog counts only once its view exists, so one that is still being created keeps
            // the wait going.
            activity.supportFragmentManager.fragments.filterIsInstance<BottomDialogFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        assertEquals(app.getString(R.string.title_unfollow_companion, "Cosmo"),
            dialog.requireView().findViewById<TextView>(R.id.dialog_txt_title).text.toString())
        // The companion's picture stands in for the icon, with its badge.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.ic_purchased_bg).visibility)
    }

    @Test
    fun aGrownUpBuysAPricedCompanion() {
        val parent = synchronized(stub.state.lock) { stub.state.sessions.getValue(family.parent).userId }
        // Tops the parent up to exactly 100 coins: a balance of 0 gets 100, and a balance of 20
        // gets 80. After the 30-coin buy the balance is then 70.
        stub.grantCoins(parent, 100 - synchronized(stub.state.lock) { stub.state.user(parent).balance })
        stub.addItem("companion", "original", "c2", 30, mapOf("name" to "Orbit", "thumbnailURL" to "orbit.png", "isFollowing" to false,
            "pricing" to mapOf("name" to "Orbit", "id" to "p2", "pricing_class" to "original", "pricing_type" to "paid",
                "prices" to listOf(mapOf("tier" to 0, "price" to 30)))))
        stub.addCompanion("c2", "Orbit")
        val activity = open(family.parent)
        val name = waitFor { find(activity.window.decorView) { it is TextView && it.text.toString() == "Orbit" } }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        generateSequence(name) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The details sheet may sit in a child fragment manager, so fragments searches every
        // level.
        val sheet = waitFor { fragments(activity).filterIsInstance<CompanionDetailsFragment>().firstOrNull()?.takeIf { it.view != null } }
        // The priced companion offers the paid follow, which asks to confirm its price.
        val follow = sheet.binding.actionButton.findViewById<TextView>(R.id.lbButton)
        // The click waits until the button shows the paid-follow label and the wallet balance has
        // loaded.
        waitFor { follow.takeIf { it.text.toString() == activity.getString(R.string.path_store_paid_follow_label) && sheet.viewModel.walletBalance.value != null } }
        follow.performClick()
        val confirm = waitFor { fragments(activity).filterIsInstance<PurchaseConfirmDialog>().firstOrNull()?.view }
        confirm.findViewById<View>(R.id.dialog_btn_action).performClick()
        // The purchased sheet appearing is taken as the buy having finished.
        waitFor { fragments(activity).firstOrNull { it is CompanionPurchasedSheet } }
        synchronized(stub.state.lock) {
            // 100 − 30 = 70, and c2 is now in the parent's following list.
            assertEquals(70, stub.state.user(parent).balance)
            assertTrue("c2" in stub.state.user(parent).following)
        }
    }

    private fun fragments(activity: MarketplaceActivity): List<Fragment> {
        // Returns f, then each child's subtree in order, through every child fragment manager.
        fun below(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { below(it) }
        return activity.supportFragmentManager.fragments.flatMap { below(it) }
    }

    @Test
    fun aFirstVisitShowsTheWelcomeDialogAndTheBalance() {
        // A new adult, not the shared family, so this user has no earlier visit.
        val adult = synchronized(stub.state.lock) { stub.state.newUser("adult", null) }
        stub.grantCoins(adult.id, 120)
        val activity = open(synchronized(stub.state.lock) { stub.state.newToken(adult.id) })
        waitFor { activity.supportFragmentManager.findFragmentByTag(WelcomeDialogFragment::class.java.simpleName) }
        // 120 is exactly the number of coins granted.
        waitFor { activity.findViewById<TextView>(R.id.wallet_balance).text.toString().takeIf { it == "120" } }

        // The second visit goes straight to the store.
        val again = open(synchronized(stub.state.lock) { stub.state.newToken(adult.id) }, signIn = false)
        // With signIn false the new token is never saved, so this visit runs on the session the
        // first open stored.
        waitFor { again.findViewById<TextView>(R.id.wallet_balance).text.toString().takeIf { it == "120" } }
        // One more second lets any delayed dialog appear before asserting that none is there.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(null, again.supportFragmentManager.findFragmentByTag(WelcomeDialogFragment::class.java.simpleName))
    }

    @Test
    fun theChipsOpenTheFaceFilterAndStickerSections() {
        // One premium pricing map, shared by the face filter and the sticker pack, each priced 30.
        val pricing = mapOf("name" to "x", "id" to "p1", "pricing_class" to "premium", "pricing_type" to "paid",
            "prices" to listOf(mapOf("tier" to 0, "price" to 30)))
        stub.addItem("face_filter", "premium", "f1", 30, mapOf("name" to "Hearts", "title" to "Hearts", "assetURL" to "f.zip",
            "thumbnailURL" to "f.png", "pricing" to pricing))
        stub.addItem("sticker_pack", "premium", "51", 30, mapOf("name" to "Cats", "category" to "animals", "description" to "",
            "partnerName" to "", "type" to "premium", "metadata" to "", "sku" to "", "startsAt" to "2024-01-01T00:00:00Z",
            "expiresAt" to "2030-01-01T00:00:00Z", "stickers" to emptyList<Any>(), "updatedBy" to 1, "updatedAt" to "2024-01-01T00:00:00Z",
            "userStickerPackStatus" to "available", "stickerCount" to 0, "thumbnailUrl" to "c.png", "copyright" to "", "pricing" to pricing))
        stub.addItem("wallpaper", "original", "w5", 0, mapOf("name" to "Sea", "thumbnailURL" to "s.png", "phoneImageURL" to "p.png",
            "tabletImageURL" to "t.png", "phonePreviewURL" to "pp.png", "tabletPreviewURL" to "tp.png", "theme" to emptyMap<String, Any>()))
        stub.addItem("game", "original", "g5", 0, mapOf("title" to "Hop", "thumbnailURL" to "t.png", "inChatImageURL" to "c.png",
            "version" to 1, "minAppVersion" to 1, "apiVersion" to 1, "maxAttempts" to 3, "description" to "d", "type" to "game",
            "enabled" to true, "contentURL" to "https://cdn.example/hop/index.html", "createdAt" to "2024-01-01T00:00:00Z",
            "updatedAt" to "2024-01-01T00:00:00Z", "maxPlayers" to 2, "minPlayers" to 1, "analyticsId" to "hop"))
        val activity = open(family.parent, signIn = true)
        // The sections are destinations of this host, so its navController reports which one is
        // showing.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment
        for ((index, pair) in listOf(
            Pair(R.string.subscription_feature_face_filters_title, R.id.garraNoMarketSectionFragment),
            Pair(R.string.marketplace_category_stickers, R.id.stickersMarketSectionFragment),
            Pair(R.string.subscription_feature_wallpapers_title, R.id.wallpapersMarketSectionFragment),
            Pair(R.string.marketplace_category_games, R.id.gamesMarketSectionFragment),
        ).withIndex()) {
            // Each pair holds a chip label and the destination id that chip should reach.
            val (chip, section) = pair
            // The chip row scrolls sideways: the later chips are laid out once it reaches them (after the paths chip).
            activity.findViewById<RecyclerView>(R.id.category_chip_list).scrollToPosition(index + 1)
            // The search stays inside the chip row, so a same-named label elsewhere on screen
            // cannot match.
            val label = waitFor { find(activity.findViewById(R.id.category_chip_list)) { it is TextView && it.text.toString() == activity.getString(chip) } }
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            // Returns once navigation has reached the expected section.
            waitFor { host.navController.currentDestination?.id?.takeIf { it == section } }
            // The section's fragment is the nav host's last child, and its view is searched next.
            val screen = waitFor { host.childFragmentManager.fragments.lastOrNull()?.view }
            // The wallpapers and games sections list the stand-in's originals in their first tab.
            if (section == R.id.wallpapersMarketSectionFragment || section == R.id.gamesMarketSectionFragment) {
                // A list counts only if it is shown and holds at least one item, such as the
                // seeded w5 or g5.
                waitFor { find(screen) { it.id == R.id.recycler_view && it.isShown && ((it as RecyclerView).adapter?.itemCount ?: 0) > 0 } }
            }
        }
    }

    /** Signs [token] in (unless already) and opens the marketplace as the app's intent does. */
    private fun open(token: String, signIn: Boolean = true): MarketplaceActivity {
        // The same startup run and worker-thread token save as in the first test, wrapped so each
        // test can open the marketplace.
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        if (signIn) {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
            Thread { GlobalContext.get().get<AuthRepository>().saveAuthToken(AuthToken(token, AuthToken.Type.ADULT)) }.apply { start(); join() }
        }
        // A new activity is built on every call; the earlier one stays alive.
        val intent = Intent("com.telvero.android.marketplace.open").setPackage(app.packageName)
        return Robolectric.buildActivity(MarketplaceActivity::class.java, intent).setup().get()
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        // Pre-order: the view itself is tested before its children, and the first match in child
        // order wins; null if nothing matches.
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The screen's requests run off the main thread, so their results arrive later. */
    private fun <T> waitFor(read: () -> T?): T {
        // Up to 500 rounds of 20 ms, about ten seconds; one last read after the loop, then failure
        // with an AssertionError.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        return read() ?: throw AssertionError("the marketplace did not get there")
    }
}
