package com.telvero.android.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.companion.AppUnderTest.signIn
import app.parentAndKid
import app.post
import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.MqttGlobalPublishFilter
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.conversations.ConversationsActivity
import com.telvero.android.conversations.ConversationsFragment
import org.robolectric.android.controller.ActivityController
import com.telvero.android.domain.auth.repository.model.AuthToken
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * The home screen as the app opens it after sign-in (TelveroApp's modules, ConversationsActivity
 * with nav_conv) against the backend stand-in and a real MQTT broker: the conversations and
 * companions lists, opening a chat and a companion, the requests badge, the gift and marketplace
 * buttons, the online presence it publishes, and the drawer's adult and kid entries, each routed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class HomeScreenTest {

    companion object {
        private const val MOSQUITTO = "/usr/sbin/mosquitto"
        private lateinit var stub: BackendStub
        private var broker: Process? = null
        private var mqttPort = 0

        /** Numbers each test's family: the stand-in takes each email once. */
        private val families = AtomicInteger()

        @JvmStatic
        @BeforeClass
        fun startServers() {
            // Set before the app starts: the network definitions read both settings once.
            if (File(MOSQUITTO).canExecute()) {
                mqttPort = ServerSocket(0).use { it.localPort }
                broker = ProcessBuilder(MOSQUITTO, "-p", mqttPort.toString()).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
                val deadline = System.currentTimeMillis() + 10_000
                while (runCatching { Socket("127.0.0.1", mqttPort).close() }.isFailure) {
                    check(System.currentTimeMillis() < deadline) { "mosquitto did not start" }
                    Thread.sleep(50)
                }
                System.setProperty("telvero.mqtt", "127.0.0.1:$mqttPort")
            }
            stub = BackendStub.start()
            System.setProperty("telvero.backend", stub.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopServers() {
            System.clearProperty("telvero.backend")
            System.clearProperty("telvero.mqtt")
            stub.stop()
            broker?.destroy()
        }
    }

    /** This test's own family, so that no test sees what another left on the stand-in. */
    private val family by lazy { stub.parentAndKid("ann${families.incrementAndGet()}@home.test") }

    /** The activities this test started: destroyed after it, which ends their view models' work. */
    private val activities = mutableListOf<ActivityController<*>>()

    private fun <T : ActivityController<*>> track(controller: T): T = controller.also { activities += it }

    @After
    fun tearDown() {
        activities.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        ShadowLooper.idleMainLooper()
        stopKoin()
    }

    /** Runs the main looper until [done] holds, giving the app's background requests time. */
    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("$what did not happen")
    }

    /** The home's nav_conv host, kept while its screens come and go. */
    private lateinit var host: NavHostFragment

    private fun userId(token: String) = synchronized(stub.state.lock) { stub.state.sessions.getValue(token).userId }

    /** Signs in with [token] and opens the home screen as sign-in's routing does. */
    private fun home(token: String, type: AuthToken.Type): ConversationsFragment {
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        signIn(token, type)
        val activity = track(Robolectric.buildActivity(ConversationsActivity::class.java, Intent(app, ConversationsActivity::class.java))).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.conv_frag_nav) as NavHostFragment
        // The activity's first routing (from the account it loads) sets nav_conv afresh.
        idleUntil("the first routing") { activity.conversationsViewModel.conversationsState.value != null }
        ShadowLooper.idleMainLooper()
        return host.childFragmentManager.primaryNavigationFragment as ConversationsFragment
    }

    /** The row at [position] of [list], laid out as the screen draws it. */
    private fun row(list: RecyclerView, position: Int): View {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The first view of [view]'s tree that takes clicks. */
    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }

    @Suppress("UNUSED_PARAMETER")
    private fun navigation(screen: ConversationsFragment): NavController = host.navController

    @Suppress("UNUSED_PARAMETER")
    private fun started(screen: ConversationsFragment): Intent? = shadowOf(host.requireActivity()).nextStartedActivity

    @Test
    fun homeListsOpensAChatAndACompanionAndShowsTheRequestsBadge() {
        val ann = userId(family.parent)
        stub.addCompanion("home1", "Cosmo")
        synchronized(stub.state.lock) { stub.state.user(ann).following += "home1" }
        // Another family invites Ann's by her contact code: one request waits for her.
        val code = stub.post("contact-codes", family.parent, mapOf("userIDs" to listOf(ann)))["id"] as String
        val zoe = synchronized(stub.state.lock) { stub.state.newUser("adult", null).also { it.firstName = "Zoe" } }
        stub.post("contact-invitations", synchronized(stub.state.lock) { stub.state.newToken(zoe.id) }, mapOf("to" to code))

        val screen = home(family.parent, AuthToken.Type.ADULT)
        val conversations = screen.binding.rvConversations
        val companions = screen.binding.rvCompanions
        idleUntil("the home lists") { (conversations.adapter?.itemCount ?: 0) > 1 && (companions.adapter?.itemCount ?: 0) > 0 }
        idleUntil("the requests badge") { screen.binding.pendingRequestsCount.visibility == View.VISIBLE }
        assertEquals("1", screen.binding.pendingRequestsCount.text.toString())

        val conversationRow = (0 until conversations.adapter!!.itemCount).first { conversations.adapter!!.getItemViewType(it) == 1 }
        row(conversations, conversationRow).performClick()
        idleUntil("the chat") { navigation(screen).currentDestination?.id == R.id.chat }
        val args = navigation(screen).currentBackStackEntry!!.arguments!!.getParcelable<ConversationArgs.ChatArgs>("conversation")!!
        assertEquals(family.conversation, args.id)
        assertTrue("a chat with one other member opens as one-on-one", args.isOneOnOne)

        navigation(screen).popBackStack(R.id.conversationsFragment, false)
        idleUntil("the home screen") { screen.view != null && screen.isResumed }
        row(screen.binding.rvCompanions, 0).performClick()
        idleUntil("the companion") { navigation(screen).currentDestination?.id == R.id.companionFragment }
    }

    @Test
    fun giftAndMarketplaceButtonsOpenTheirScreens() {
        val screen = home(family.parent, AuthToken.Type.ADULT)
        val packages = screen.requireContext().packageManager
        while (started(screen) != null) Unit

        screen.binding.btnGift.performClick()
        val gift = started(screen)!!
        assertEquals("com.telvero.jalrizo.open", gift.action)
        assertTrue(packages.queryIntentActivities(gift, 0).isNotEmpty())

        screen.binding.btnMarketplace.performClick()
        val market = started(screen)!!
        assertEquals("com.telvero.android.marketplace.open", market.action)
        assertTrue(packages.queryIntentActivities(market, 0).isNotEmpty())
    }

    @Test
    fun homePublishesOnlinePresence() {
        assumeTrue("mosquitto is installed", broker != null)
        val ann = userId(family.parent)
        val watcher = MqttClient.builder().useMqttVersion5().identifier("presence-watcher")
            .serverHost("127.0.0.1").serverPort(mqttPort).buildBlocking()
        watcher.connect()
        val publishes = watcher.publishes(MqttGlobalPublishFilter.ALL)
        watcher.subscribeWith().topicFilter("telvero/connection/$ann").send()

        home(family.parent, AuthToken.Type.ADULT)
        var status: String? = null
        idleUntil("the presence") {
            publishes.receive(10, TimeUnit.MILLISECONDS).orElse(null)?.let { status = String(it.payloadAsBytes) }
            status != null
        }
        assertTrue(status!!, status!!.contains("\"status\":\"online\""))
        watcher.disconnect()
    }

    /** The drawer's list of the home [screen] on show, once its entries are in. */
    private fun drawer(screen: ConversationsFragment): RecyclerView {
        var menu: RecyclerView? = null
        idleUntil("the drawer entries") {
            menu = screen.view?.let { (screen.binding.menu as ViewGroup).getChildAt(0) as RecyclerView }
            (menu?.adapter?.itemCount ?: 0) > 1
        }
        return menu!!
    }

    /**
     * Taps each drawer row of [screen] in turn and gives, per row, the destination it opened in
     * nav_conv or the action of the activity it started.
     */
    private fun tapDrawerRows(screen: ConversationsFragment): List<String> {
        val count = drawer(screen).adapter!!.itemCount
        while (started(screen) != null) Unit
        val reached = mutableListOf<String>()
        for (position in 0 until count) {
            val row = clickable(row(drawer(screen), position)) ?: continue
            row.performClick()
            var where: String? = null
            idleUntil("row $position's screen") {
                val destination = navigation(screen).currentDestination?.id
                where = if (destination != null && destination != R.id.conversationsFragment) host.resources.getResourceEntryName(destination)
                else started(screen)?.let { it.action ?: it.component?.className }
                where != null
            }
            reached += where!!
            navigation(screen).popBackStack(R.id.conversationsFragment, false)
            idleUntil("the home screen") { screen.isResumed && screen.view != null }
        }
        return reached
    }

    @Test
    fun adultDrawerEntriesEachOpenTheirScreen() {
        val screen = home(family.parent, AuthToken.Type.ADULT)
        assertEquals(listOf("pendingRequestsFragment", "contactProfileFragment", "householdFragment", "householdFragment",
            "com.telvero.android.marketplace.open", "settingsFragment", Intent.ACTION_VIEW, "com.telvero.subscription.open"),
            tapDrawerRows(screen))
    }

    @Test
    fun kidDrawerEntriesEachOpenTheirScreen() {
        val screen = home(family.kid, AuthToken.Type.CHILD)
        assertEquals(listOf("householdFragment", "com.telvero.android.marketplace.open", "com.telvero.android.pinentry.change.open",
            "contactUsFragment", "com.telvero.subscription.open"), tapDrawerRows(screen))
    }

}
