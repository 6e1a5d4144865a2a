/*
 * Drives the full app's home flows under Robolectric. startServers launches a BackendStub and, if
 * the mosquitto binary can be run, a broker on a free port, and publishes both addresses as system
 * properties before any test starts the app. Each test signs a fresh family in through home, which
 * sets up the startup provider, builds ConversationsActivity and waits for its first routing.
 * Screens are then reached through the nav_conv host, with idleUntil between taps. Assertions read
 * the navigation destination, the next started Intent or the stub's state under its lock. tearDown
 * destroys the tracked activities in reverse order and stops Koin.
 */
package com.telvero.android.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import app.companion.AppUnderTest.idleUntil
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
import com.telvero.android.conversations.invitation.KidInvitationActivity
import com.telvero.android.conversations.invitation.InvitationActivity
import com.telvero.android.conversations.invitation.FamilyMemberPickerFragment
import com.telvero.android.conversations.invitation.IntroFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.robolectric.android.controller.ActivityController
import com.telvero.android.domain.auth.repository.model.AuthToken
import android.widget.EditText
import android.widget.TextView
import app.dialogs.BottomDialogFragment
import conversations.InvitationSheet
import conversations.ManageConnectionSheet
import com.telvero.android.conversations.contact.ContactDetailsFragment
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
import org.robolectric.shadows.ShadowLog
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

    /**
     * Shared by every test of the class: set once in startServers and released in stopServers.
     */
    companion object {
        /**
         * When this path is not executable, broker stays null and homePublishesOnlinePresence is
         * skipped.
         */
        private const val MOSQUITTO = "/usr/sbin/mosquitto"
        private lateinit var stub: BackendStub
        /**
         * Null when no broker was started.
         */
        private var broker: Process? = null
        /**
         * Stays 0 unless a broker was started.
         */
        private var mqttPort = 0

        /** Numbers each test's family: the stand-in takes each email once. */
        private val families = AtomicInteger()

        /**
         * Runs once, before any test builds the app.
         */
        @JvmStatic
        @BeforeClass
        fun startServers() {
            // Set before the app starts: the network definitions read both settings once.
            if (File(MOSQUITTO).canExecute()) {
                // Binding port 0 lets the system pick a free port. The socket is closed at once so
                // that mosquitto can bind the same port.
                mqttPort = ServerSocket(0).use { it.localPort }
                // The broker's output is discarded. It is only checked for by connecting to its
                // port.
                broker = ProcessBuilder(MOSQUITTO, "-p", mqttPort.toString()).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
                // The loop tries a TCP connect every 50 ms. After 10 seconds without success,
                // check throws an IllegalStateException with the message "mosquitto did not
                // start".
                val deadline = System.currentTimeMillis() + 10_000
                while (runCatching { Socket("127.0.0.1", mqttPort).close() }.isFailure) {
                    check(System.currentTimeMillis() < deadline) { "mosquitto did not start" }
                    Thread.sleep(50)
                }
                // The property is set only when a broker runs, so without one the app keeps its
                // own MQTT setting.
                System.setProperty("telvero.mqtt", "127.0.0.1:$mqttPort")
            }
            // The stub's base URL becomes the backend address the app reads.
            stub = BackendStub.start()
            System.setProperty("telvero.backend", stub.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopServers() {
            // Clearing both properties keeps them from reaching any later test class in the same
            // process.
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

    /**
     * Returns the controller unchanged, after recording it for tearDown.
     */
    private fun <T : ActivityController<*>> track(controller: T): T = controller.also { activities += it }

    @After
    fun tearDown() {
        // The newest activity goes first, and each goes through pause, stop and destroy.
        // runCatching keeps one failing activity from leaving the others undestroyed.
        activities.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Runs what destroying the activities posted to the main looper before Koin stops.
        ShadowLooper.idleMainLooper()
        stopKoin()
    }

    /** The home's nav_conv host, kept while its screens come and go. */
    private lateinit var host: NavHostFragment

    /**
     * getValue throws if the stub has no session for token.
     */
    private fun userId(token: String) = synchronized(stub.state.lock) { stub.state.sessions.getValue(token).userId }

    /** Signs in with [token] and opens the home screen as sign-in's routing does. */
    private fun home(token: String, type: AuthToken.Type): ConversationsFragment {
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        // Runs the androidx-startup initializers declared under that authority, as app start
        // would.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        // The token is saved before the activity is built, so the activity loads this account at
        // its start.
        signIn(token, type)
        val activity = track(Robolectric.buildActivity(ConversationsActivity::class.java, Intent(app, ConversationsActivity::class.java))).setup().get()
        // Kept in host for navigation, started and current, which all read this host.
        host = activity.supportFragmentManager.findFragmentById(R.id.conv_frag_nav) as NavHostFragment
        // The activity's first routing (from the account it loads) sets nav_conv afresh.
        idleUntil("the first routing") { activity.conversationsViewModel.conversationsState.value != null }
        // Runs the fragment transactions that the routing queued.
        ShadowLooper.idleMainLooper()
        // The cast fails if the first routing shows a screen other than the home one.
        return host.childFragmentManager.primaryNavigationFragment as ConversationsFragment
    }

    /** The row at [position] of [list], laid out as the screen draws it. */
    private fun row(list: RecyclerView, position: Int): View {
        // Rows are only measured and laid out when the wanted one is not bound yet. A 1080 by 4000
        // pixel area binds the rows that fit, and a row beyond that stays unbound, which makes the
        // !! throw.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The first view of [view]'s tree that takes clicks. */
    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }

    /** Taps [view] where it takes the tap: the app's loading buttons hand their listener to the button inside. */
    private fun tap(view: View) {
        // Throws if nothing in view's tree has a click listener.
        clickable(view)!!.performClick()
    }

    /**
     * screen is not used: the controller always comes from host.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun navigation(screen: ConversationsFragment): NavController = host.navController

    /**
     * nextStartedActivity removes the Intent it returns from the queue, so each call gives the
     * next one or null. The while loops over it drain earlier Intents.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun started(screen: ConversationsFragment): Intent? = shadowOf(host.requireActivity()).nextStartedActivity

    @Test
    fun homeListsOpensAChatAndACompanionAndShowsTheRequestsBadge() {
        // Ann's user id, read from the session of her token.
        val ann = userId(family.parent)
        // The companion is added on the stub, and Ann follows it, so the companions list has at
        // least one row.
        stub.addCompanion("home1", "Cosmo")
        synchronized(stub.state.lock) { stub.state.user(ann).following += "home1" }
        // Another family invites Ann's by her contact code: one request waits for her.
        val code = stub.post("contact-codes", family.parent, mapOf("userIDs" to listOf(ann)))["id"] as String
        // Zoe is an adult in a new family of her own.
        val zoe = synchronized(stub.state.lock) { stub.state.newUser("adult", null).also { it.firstName = "Zoe" } }
        // Zoe posts an invitation to Ann's code, which is the one request the badge counts.
        stub.post("contact-invitations", synchronized(stub.state.lock) { stub.state.newToken(zoe.id) }, mapOf("to" to code))

        val screen = home(family.parent, AuthToken.Type.ADULT)
        val conversations = screen.binding.rvConversations
        val companions = screen.binding.rvCompanions
        // More than one item is needed because the conversations grid also holds the add tile,
        // which has view type 0.
        idleUntil("the home lists") { (conversations.adapter?.itemCount ?: 0) > 1 && (companions.adapter?.itemCount ?: 0) > 0 }
        idleUntil("the requests badge") { screen.binding.pendingRequestsCount.visibility == View.VISIBLE }
        // The badge shows the count as text: one waiting invitation gives "1".
        assertEquals("1", screen.binding.pendingRequestsCount.text.toString())

        // View type 1 marks a conversation row, as opposed to the add tile.
        val conversationRow = (0 until conversations.adapter!!.itemCount).first { conversations.adapter!!.getItemViewType(it) == 1 }
        row(conversations, conversationRow).performClick()
        idleUntil("the chat") { navigation(screen).currentDestination?.id == R.id.chat }
        // The chat's arguments are read from the back stack entry under the key conversation.
        val args = navigation(screen).currentBackStackEntry!!.arguments!!.getParcelable<ConversationArgs.ChatArgs>("conversation")!!
        assertEquals(family.conversation, args.id)
        assertTrue("a chat with one other member opens as one-on-one", args.isOneOnOne)

        // Pops back to the home destination and keeps it on the stack, since inclusive is false.
        navigation(screen).popBackStack(R.id.conversationsFragment, false)
        // The home view is waited for again because popping recreates it before its rows can be
        // used.
        idleUntil("the home screen") { screen.view != null && screen.isResumed }
        row(screen.binding.rvCompanions, 0).performClick()
        idleUntil("the companion") { navigation(screen).currentDestination?.id == R.id.companionFragment }
    }

    @Test
    fun giftAndMarketplaceButtonsOpenTheirScreens() {
        val screen = home(family.parent, AuthToken.Type.ADULT)
        val packages = screen.requireContext().packageManager
        // Drains Intents started while the home was opening, so the next started call sees only
        // the gift button's Intent.
        while (started(screen) != null) Unit

        screen.binding.btnGift.performClick()
        val gift = started(screen)!!
        assertEquals("com.telvero.jalrizo.open", gift.action)
        // At least one activity declared in the manifest must handle the Intent's action.
        assertTrue(packages.queryIntentActivities(gift, 0).isNotEmpty())

        screen.binding.btnMarketplace.performClick()
        val market = started(screen)!!
        assertEquals("com.telvero.android.marketplace.open", market.action)
        assertTrue(packages.queryIntentActivities(market, 0).isNotEmpty())
    }

    @Test
    fun homePublishesOnlinePresence() {
        // Skips the test, rather than failing it, when no broker was started.
        assumeTrue("mosquitto is installed", broker != null)
        val ann = userId(family.parent)
        // A separate MQTT 5 client on the broker's port watches what the app publishes.
        val watcher = MqttClient.builder().useMqttVersion5().identifier("presence-watcher")
            .serverHost("127.0.0.1").serverPort(mqttPort).buildBlocking()
        watcher.connect()
        // The publishes queue is created before subscribing, so no message is lost between the two
        // calls.
        val publishes = watcher.publishes(MqttGlobalPublishFilter.ALL)
        // The topic carries Ann's user id, as in telvero/connection/ followed by that number.
        watcher.subscribeWith().topicFilter("telvero/connection/$ann").send()

        home(family.parent, AuthToken.Type.ADULT)
        var status: String? = null
        idleUntil("the presence") {
            // Each poll waits up to 10 ms for a publish and keeps the payload of the first one
            // that arrives as text.
            publishes.receive(10, TimeUnit.MILLISECONDS).orElse(null)?.let { status = String(it.payloadAsBytes) }
            status != null
        }
        // The payload itself is the failure message, so a failing run shows what was published.
        assertTrue(status!!, status!!.contains("\"status\":\"online\""))
        watcher.disconnect()
    }

    /** A companion added after the one the user last saw lights the new-companion mark and leaves it unseen, so the next check keeps it lit. */
    @Test
    fun newerCompanionLightsTheMarkAndStaysUnseen() {
        val ann = userId(family.parent)
        // The user's app context map is created if it is missing, and the same map object is then
        // edited and read below.
        val context = synchronized(stub.state.lock) { stub.state.user(ann).contexts.getOrPut("telvero-app") { linkedMapOf() } }
        // The user has seen the latest companion, which dates from the start of 2020, so the
        // companion added next is newer.
        synchronized(stub.state.lock) { context += mapOf("latest-added-path-timestamp" to "2020-01-01T00:00:00Z", "has-seen-latest-added-path" to "true") }
        stub.addCompanion("newer1", "Nova")

        val screen = home(family.parent, AuthToken.Type.ADULT)
        idleUntil("the new-companion mark") { screen.binding.animatedNewPathAddedIndicator.visibility == View.VISIBLE }
        // The flag has been written back as false, so the next check still sees the companion as
        // unseen.
        assertEquals("false", synchronized(stub.state.lock) { context["has-seen-latest-added-path"] })
    }

    /** The app's foreground, as the process lifecycle reports it, goes to the debug log. */
    @Test
    fun appStateGoesToTheDebugLog() {
        home(family.parent, AuthToken.Type.ADULT)
        idleUntil("the foreground state") {
            // Polls the captured log until the lifecycle's foreground line appears under the tag
            // APPLICATION_STATE.
            ShadowLog.getLogsForTag("APPLICATION_STATE").any { it.msg == "application state: foreground" }
        }
    }

    /** The drawer's list of the home [screen] on show, once its entries are in. */
    private fun drawer(screen: ConversationsFragment): RecyclerView {
        // Read again on every poll, because the home view may not exist yet or may have been
        // recreated.
        var menu: RecyclerView? = null
        idleUntil("the drawer entries") {
            menu = screen.view?.let { (screen.binding.menu as ViewGroup).getChildAt(0) as RecyclerView }
            (menu?.adapter?.itemCount ?: 0) > 1
        }
        // More than one entry must be bound before the drawer counts as filled.
        return menu!!
    }

    /**
     * Taps each drawer row of [screen] in turn and gives, per row, the destination it opened in
     * nav_conv or the action of the activity it started.
     */
    private fun tapDrawerRows(screen: ConversationsFragment): List<String> {
        // The count is taken once. Rows without a clickable view are skipped, so the result can be
        // shorter than count.
        val count = drawer(screen).adapter!!.itemCount
        // Drains Intents started before this point, so a started Intent below comes from the
        // tapped row.
        while (started(screen) != null) Unit
        val reached = mutableListOf<String>()
        for (position in 0 until count) {
            // The drawer is fetched again for each row because returning to the home recreates its
            // view.
            val row = clickable(row(drawer(screen), position)) ?: continue
            row.performClick()
            var where: String? = null
            // A destination other than the home gives its resource entry name. Otherwise the
            // started Intent gives its action or, if it has none, its component's class name.
            idleUntil("row $position's screen") {
                val destination = navigation(screen).currentDestination?.id
                where = if (destination != null && destination != R.id.conversationsFragment) host.resources.getResourceEntryName(destination)
                else started(screen)?.let { it.action ?: it.component?.className }
                where != null
            }
            reached += where!!
            // Returns to the home before the next row, so each row is tapped from the same screen.
            navigation(screen).popBackStack(R.id.conversationsFragment, false)
            idleUntil("the home screen") { screen.isResumed && screen.view != null }
        }
        return reached
    }

    @Test
    fun adultDrawerEntriesEachOpenTheirScreen() {
        val screen = home(family.parent, AuthToken.Type.ADULT)
        // Rows are listed in drawer order. One row starts an ACTION_VIEW Intent, recorded by its
        // action.
        assertEquals(listOf("pendingRequestsFragment", "contactProfileFragment", "householdFragment", "otherFamilyFragment",
            "com.telvero.android.marketplace.open", "settingsFragment", Intent.ACTION_VIEW, "com.telvero.subscription.open"),
            tapDrawerRows(screen))
    }

    @Test
    fun kidDrawerEntriesEachOpenTheirScreen() {
        val screen = home(family.kid, AuthToken.Type.CHILD)
        // A kid's drawer has fewer rows than an adult's, and one of them starts the PIN change
        // screen.
        assertEquals(listOf("householdFragment", "com.telvero.android.marketplace.open", "com.telvero.android.pinentry.change.open",
            "contactUsFragment", "com.telvero.subscription.open"), tapDrawerRows(screen))
    }

    /** Taps the home grid's add tile and, in the sheet it opens, the row [rowId]. */
    private fun tapAddSheetRow(screen: ConversationsFragment, rowId: Int) {
        val conversations = screen.binding.rvConversations
        // One item is enough here, since the add tile comes first.
        idleUntil("the home list") { (conversations.adapter?.itemCount ?: 0) > 0 }
        // View type 0 marks the add tile.
        val tile = (0 until conversations.adapter!!.itemCount).first { conversations.adapter!!.getItemViewType(it) == 0 }
        clickable(row(conversations, tile))!!.performClick()
        // The sheet is found in the host's child fragments under its class's simple name.
        val sheets = host.childFragmentManager
        var sheet: InvitationSheet? = null
        idleUntil("the add sheet") {
            sheet = sheets.findFragmentByTag(InvitationSheet::class.java.simpleName) as? InvitationSheet
            sheet?.view != null
        }
        sheet!!.requireView().findViewById<View>(rowId).performClick()
        // Runs what the tapped row posted, such as a navigation or a started activity.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun grownUpInvitesACoParentFromTheAddSheet() {
        val screen = home(family.parent, AuthToken.Type.ADULT)
        // Picks the sheet's co-parent row.
        tapAddSheetRow(screen, R.id.sheet_invitation_add_velde_lix)
        idleUntil("the co-parent warning") { navigation(screen).currentDestination?.id == R.id.PLGWarningFragment }
        // The warning's content becomes visible once the kids' names are in.
        idleUntil("the kids' names") { current(screen)?.findViewById<View>(R.id.conv_plg_warning_content)?.visibility == View.VISIBLE }
        tap(current(screen)!!.findViewById(R.id.conv_plg_warning_add_plg_btn))
        idleUntil("the co-parent invite") { navigation(screen).currentDestination?.id == R.id.inviteVeldelixFragment && current(screen) != null }
        val invite = current(screen)!!
        invite.findViewById<EditText>(R.id.invite_veldelix_edt_first).setText("Sam")
        // families.get() returns this test's family number, the same one in Ann's email, so Sam's
        // address differs from test to test.
        invite.findViewById<EditText>(R.id.invite_veldelix_edt_email).setText("sam${families.get()}@home.test")
        tap(invite.findViewById(R.id.invite_veldelix_btn_next))
        // The stub lists co-parent invitations by the invited email.
        idleUntil("the invitation on the server") { stub.coParentInvitations("sam${families.get()}@home.test").isNotEmpty() }
    }

    @Test
    fun grownUpEntersAnotherFamilysCodePicksMembersAndWaitsForApproval() {
        val ann = userId(family.parent)
        // Yan is an adult in a new family of his own.
        val yan = synchronized(stub.state.lock) { stub.state.newUser("adult", null).also { it.firstName = "Yan"; it.lastName = "Poe" } }
        // Yan makes a code with an empty body, so the code stands for his family.
        val code = stub.post("contact-codes", synchronized(stub.state.lock) { stub.state.newToken(yan.id) }, emptyMap())["id"] as String

        val screen = home(family.parent, AuthToken.Type.ADULT)
        // Drains earlier Intents, so the one awaited below comes from the sheet's row.
        while (started(screen) != null) Unit
        tapAddSheetRow(screen, R.id.sheet_invitation_add_other)
        var opened: Intent? = null
        idleUntil("the invitation screen") { opened = started(screen); opened != null }
        // The grown-up's flow starts its activity by explicit class.
        assertEquals(InvitationActivity::class.java.name, opened!!.component?.className)

        // The started Intent is built into a real activity here, since Robolectric only records
        // the start.
        val invitation = track(Robolectric.buildActivity(InvitationActivity::class.java, opened!!)).setup().get()
        val flow = (invitation.supportFragmentManager.findFragmentById(R.id.invitation_frag_nav) as NavHostFragment).navController
        tap(invitation.findViewById(R.id.invitation_btn_enter_code))
        // The field is also awaited, because the destination can change before its view exists.
        idleUntil("the code entry") {
            flow.currentDestination?.id == R.id.enterInviteCodeFragment && invitation.findViewById<View>(R.id.invitation_enter_code_edt_code) != null
        }
        invitation.findViewById<EditText>(R.id.invitation_enter_code_edt_code).setText(code)
        ShadowLooper.idleMainLooper()
        tap(invitation.findViewById(R.id.invitation_enter_code_btn_next))
        // Entering the code moves the flow to choosing which of Ann's family members send the
        // invitation.
        idleUntil("the member choice") { flow.currentDestination?.id == R.id.selectFamilyMembersFragment }
        var members: RecyclerView? = null
        // At least two members are expected: Ann and her kid.
        idleUntil("the family members") {
            members = invitation.findViewById(R.id.invitation_select_family_members_rv)
            (members?.adapter?.itemCount ?: 0) >= 2
        }
        for (position in 0 until members!!.adapter!!.itemCount) {
            // Rows without a clickable view are passed over.
            clickable(row(members!!, position))?.performClick()
            ShadowLooper.idleMainLooper()
        }
        val next = invitation.findViewById<View>(R.id.invitation_select_family_members_btn_next)
        // The next button is enabled only when a member is chosen.
        idleUntil("every member chosen") { next.isEnabled }
        tap(next)
        idleUntil("waiting for approval") { flow.currentDestination?.id == R.id.waitingForApprovalFragment }
        // single fails unless exactly one invitation names Yan as a receiver.
        val sent = synchronized(stub.state.lock) { stub.state.invitations.values.single { yan.id in it.to } }
        // The invitation is sent from both chosen members, compared as a set.
        assertEquals(setOf(ann, family.kidId), sent.from.toSet())
    }

    @Test
    fun kidEntersAnotherFamilysCodeAndSendsTheInvitation() {
        val kidId = family.kidId
        // The stub lets the kid send invitations, which this flow needs.
        synchronized(stub.state.lock) { stub.state.user(kidId).canKidSendInvitation = true }
        val zoe = synchronized(stub.state.lock) { stub.state.newUser("adult", null).also { it.firstName = "Zoe"; it.lastName = "Ray" } }
        // Zoe's code stands for her family, since the body names no members.
        val code = stub.post("contact-codes", synchronized(stub.state.lock) { stub.state.newToken(zoe.id) }, emptyMap())["id"] as String

        val screen = home(family.kid, AuthToken.Type.CHILD)
        // Drains earlier Intents, so the awaited one comes from the kid's sheet row.
        while (started(screen) != null) Unit
        tapAddSheetRow(screen, R.id.sheet_invitation_add_other)
        var opened: Intent? = null
        idleUntil("the kid's invitation") { opened = started(screen); opened != null }
        // The kid's flow is started by action, not by class.
        assertEquals("com.telvero.android.conversations.invitation.open", opened!!.action)

        // The manifest's activity for that action, as the system would start it.
        val invitation = track(Robolectric.buildActivity(KidInvitationActivity::class.java,
            Intent(opened!!).setClass(screen.requireContext(), KidInvitationActivity::class.java))).setup().get()
        // The kid's flow opens straight on code entry, so no enter-code button is tapped first.
        val flow = (invitation.supportFragmentManager.findFragmentById(R.id.kid_invitation_frag_nav) as NavHostFragment).navController
        invitation.findViewById<EditText>(R.id.invitation_enter_code_edt_code).setText(code)
        ShadowLooper.idleMainLooper()
        tap(invitation.findViewById(R.id.invitation_enter_code_btn_next))
        // The next step of the kid's flow is the send screen.
        idleUntil("the send screen") { flow.currentDestination?.id == R.id.kidSendInvitationFragment }
        // The send button is awaited until it becomes enabled.
        idleUntil("the send button") { invitation.findViewById<View>(R.id.invitation_kid_send_invitation_btn_next)?.isEnabled == true }
        tap(invitation.findViewById(R.id.invitation_kid_send_invitation_btn_next))
        idleUntil("the invitation on the server") {
            // The invitation must come from the kid alone and go to Zoe.
            synchronized(stub.state.lock) { stub.state.invitations.values.any { it.from == listOf(kidId) && zoe.id in it.to } }
        }
    }

    @Test
    fun grownUpCreatesAGroupThroughToItsChat() {
        val ann = userId(family.parent)
        // Ann knows Zoe and her kid Zed, who are one family.
        val (zoe, zed) = synchronized(stub.state.lock) {
            // Zoe starts a new family, and Zed is created in her family.
            val zoe = stub.state.newUser("adult", null).also { it.firstName = "Zoe"; it.lastName = "Ray" }
            val zed = stub.state.newUser("kid", zoe.familyId).also { it.firstName = "Zed"; it.lastName = "Ray" }
            // Ann is connected to both of them, so both show up as contacts in the group picker.
            stub.state.connect(ann, zoe.id)
            stub.state.connect(ann, zed.id)
            zoe to zed
        }
        val screen = home(family.parent, AuthToken.Type.ADULT)
        // Picks the sheet's create-group row.
        tapAddSheetRow(screen, R.id.sheet_invitation_create_group)
        idleUntil("the group screen") { navigation(screen).currentDestination?.id == R.id.createGroupFragment }
        val picker = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val contacts = picker.findViewById<RecyclerView>(R.id.create_group_rv_contacts)
        // At least the two new contacts must be listed before picking.
        idleUntil("the contacts") { (contacts.adapter?.itemCount ?: 0) >= 2 }
        // The first two rows are tapped. The member check below shows whether they were Zoe and
        // Zed.
        for (position in 0 until 2) {
            clickable(row(contacts, position))!!.performClick()
            ShadowLooper.idleMainLooper()
        }
        // Confirming the picked contacts leads to the group name screen.
        tap(picker.findViewById(R.id.create_group_btn_done))
        idleUntil("the group name screen") { navigation(screen).currentDestination?.id == R.id.createGroupNameFragment }
        val naming = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        naming.findViewById<EditText>(R.id.enter_groupname).setText("Team")
        ShadowLooper.idleMainLooper()
        // Saving the name creates the group, after which the app opens its chat.
        tap(naming.findViewById(R.id.upd_groupname_btn_save))
        idleUntil("the group's chat") { navigation(screen).currentDestination?.id == R.id.chat }
        // single fails unless exactly one conversation has just Ann, Zoe and Zed as members.
        val group = synchronized(stub.state.lock) { stub.state.conversations.values.single { it.members.toSet() == setOf(ann, zoe.id, zed.id) } }
        assertEquals("Team", group.name)
    }

    /** Whether [view]'s tree shows [text]. */
    private fun shows(view: View, text: String): Boolean = (view as? TextView)?.text?.contains(text) == true ||
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).any { shows(group.getChildAt(it), text) } } == true

    /** The first list in [view]'s tree. */
    private fun firstList(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { firstList(group.getChildAt(it)) } }

    /** The screen nav_conv shows now in [screen]'s host. */
    private fun current(screen: ConversationsFragment): View? =
        host.childFragmentManager.primaryNavigationFragment?.view

    /** The bottom dialogs shown anywhere in [manager]'s fragments, nested ones included. */
    private fun bottomDialogs(manager: FragmentManager): List<BottomDialogFragment> =
        manager.fragments.flatMap { fragment: Fragment ->
            listOfNotNull(fragment as? BottomDialogFragment) + (if (fragment.isAdded) bottomDialogs(fragment.childFragmentManager) else emptyList())
        }

    /** Opens the requests hub from the drawer and returns its row labelled [label] once it is listed. */
    private fun requestsHubRow(screen: ConversationsFragment, label: Int): View {
        // Opens the drawer from the home screen; the requests row is found by its label, not by
        // position.
        val menu = drawer(screen)
        // The row whose tree shows the requests entry's label.
        val requests = (0 until menu.adapter!!.itemCount).first { shows(row(menu, it), screen.getString(R.string.menu_item_requests)) }
        clickable(row(menu, requests))!!.performClick()
        idleUntil("the requests hub") { navigation(screen).currentDestination?.id == R.id.pendingRequestsFragment }
        var hub: RecyclerView? = null
        // label is a string resource, resolved once here and matched against each row's text.
        val text = screen.getString(label)
        idleUntil("the requests hub's row") {
            // The first list on the hub is looked up again on each poll, since the screen may
            // still be changing.
            hub = current(screen)?.let { firstList(it) }
            hub?.let { l -> (0 until (l.adapter?.itemCount ?: 0)).any { shows(row(l, it), text) } } == true
        }
        // Returns the first bound row that shows the label.
        return row(hub!!, (0 until hub!!.adapter!!.itemCount).first { shows(row(hub!!, it), text) })
    }

    /**
     * Opens the requests hub's [hubRow] and, once its screen [destination] lists them, gives the
     * [button] of the first request row that [matches].
     */
    private fun requestButton(screen: ConversationsFragment, hubRow: Int, destination: Int, button: Int, matches: (View) -> Boolean = { true }): View {
        // Opens the hub's row, then waits for the requests screen that row leads to.
        clickable(requestsHubRow(screen, hubRow))!!.performClick()
        idleUntil("the requests screen") { navigation(screen).currentDestination?.id == destination }
        var found: View? = null
        idleUntil("the request row") {
            // The first bound row that passes matches and holds the button gives the button; rows
            // without it are passed over.
            found = current(screen)?.let { firstList(it) }?.let { l ->
                (0 until (l.adapter?.itemCount ?: 0)).map { row(l, it) }.firstOrNull { matches(it) && it.findViewById<View>(button) != null }
            }?.findViewById(button)
            found != null
        }
        // The wait only ends once such a button is found.
        return found!!
    }

    @Test
    fun grownUpDeclinesAContactInvitationFromTheRequestsHub() {
        val ann = userId(family.parent)
        // Ann's code lists only Ann.
        val code = stub.post("contact-codes", family.parent, mapOf("userIDs" to listOf(ann)))["id"] as String
        // Vic is an adult in a new family of his own.
        val vic = synchronized(stub.state.lock) { stub.state.newUser("adult", null).also { it.firstName = "Vic"; it.lastName = "Orr" } }
        stub.post("contact-invitations", synchronized(stub.state.lock) { stub.state.newToken(vic.id) }, mapOf("to" to code))

        val screen = home(family.parent, AuthToken.Type.ADULT)
        // Only the row showing Vic's name gives the decline button.
        tap(requestButton(screen, R.string.pending_requests_contacts, R.id.elneDorFragment, R.id.elne_dor_invitation_btn_decline) { shows(it, "Vic") })
        var confirm: BottomDialogFragment? = null
        idleUntil("the decline question") {
            // The first bottom dialog with a view, found anywhere in the activity's fragment tree,
            // is taken as the decline question.
            confirm = bottomDialogs(host.requireActivity().supportFragmentManager).firstOrNull { it.view != null }
            confirm != null
        }
        // The dialog's action button confirms the decline.
        tap(confirm!!.requireView().findViewById(R.id.dialog_btn_action))
        idleUntil("the decline on the server") {
            // The stub marks the invitation from Vic as declined.
            synchronized(stub.state.lock) { stub.state.invitations.values.single { vic.id in it.from }.status == "declined" }
        }
        // Declining must not make Vic one of Ann's contacts.
        assertTrue(synchronized(stub.state.lock) { vic.id !in stub.state.contactsOf(ann) })
    }

    @Test
    fun grownUpApprovesAKidsContactInvitationFromTheRequestsHub() {
        val kid = family.kidId
        // Another family invites Ann's kid by the kid's code: the kid's grown-up approves it.
        val code = stub.post("contact-codes", family.parent, mapOf("userIDs" to listOf(kid)))["id"] as String
        // Wes is an adult in a new family of his own, and invites by the kid's code.
        val wes = synchronized(stub.state.lock) { stub.state.newUser("adult", null).also { it.firstName = "Wes"; it.lastName = "Orr" } }
        stub.post("contact-invitations", synchronized(stub.state.lock) { stub.state.newToken(wes.id) }, mapOf("to" to code))

        val screen = home(family.parent, AuthToken.Type.ADULT)
        // No matcher is passed, so the first row that has an approve button is used.
        tap(requestButton(screen, R.string.pending_requests_kid_requests, R.id.contactKidInvitationsFragment, R.id.elne_dor_invitation_btn_approve))
        idleUntil("the approval on the server") {
            // The stub marks the invitation from Wes as accepted.
            synchronized(stub.state.lock) { stub.state.invitations.values.single { wes.id in it.from }.status == "accepted" }
        }
        // The approval makes Wes a contact of the kid, not of Ann.
        assertTrue(synchronized(stub.state.lock) { wes.id in stub.state.contactsOf(kid) })
    }

    @Test
    fun grownUpSharesTheFamilysOwnCodeByText() {
        val ann = userId(family.parent)
        val screen = home(family.parent, AuthToken.Type.ADULT)
        // Drains earlier Intents, so the awaited one comes from the sheet's row.
        while (started(screen) != null) Unit
        tapAddSheetRow(screen, R.id.sheet_invitation_add_other)
        var opened: Intent? = null
        idleUntil("the invitation screen") { opened = started(screen); opened != null }
        // Builds the started invitation activity for real, tracked for tearDown.
        val invitation = track(Robolectric.buildActivity(InvitationActivity::class.java, opened!!)).setup().get()
        val flow = invitation.supportFragmentManager.findFragmentById(R.id.invitation_frag_nav) as NavHostFragment
        // The wait lasts until currentAdult can be read without an exception, which shows the
        // grown-up's account has loaded.
        idleUntil("the grown-up's account") {
            (flow.childFragmentManager.primaryNavigationFragment as? IntroFragment)?.let { runCatching { it.viewModel.currentAdult }.isSuccess } == true
        }
        tap(invitation.findViewById(R.id.invitation_btn_send_by_text))
        // Sending by text first leads to choosing which family members the code covers.
        idleUntil("the member choice") { flow.navController.currentDestination?.id == R.id.familyMemberPickerFragment }
        var picker: FamilyMemberPickerFragment? = null
        idleUntil("the family members") {
            picker = flow.childFragmentManager.primaryNavigationFragment as? FamilyMemberPickerFragment
            // The picker's view and at least two family items must exist before any tap.
            picker?.view != null && (picker!!.viewModel.familyItems.value?.size ?: 0) >= 2
        }
        val members = invitation.findViewById<RecyclerView>(R.id.invitation_family_rv)
        // Each pass taps the first member not yet chosen. With two members, two passes tap and the
        // others do nothing; four passes at most bound the loop.
        repeat(4) {
            val items = picker!!.viewModel.familyItems.value!!
            val position = items.indexOfFirst { !it.selected }
            if (position >= 0) {
                clickable(row(members, position))!!.performClick()
                ShadowLooper.idleMainLooper()
            }
        }
        // The message is shown if a member is left unchosen.
        assertTrue("every member chosen", picker!!.viewModel.familyItems.value!!.all { it.selected })
        val next = invitation.findViewById<View>(R.id.invitation_family_btn_next)
        idleUntil("the next button") { next.isEnabled }
        tap(next)
        var text: Intent? = null
        // The text message is started from the invitation activity, not from the home's host.
        idleUntil("the text message") { text = shadowOf(invitation).nextStartedActivity; text != null }
        assertEquals(Intent.ACTION_SENDTO, text!!.action)
        // The message text is read from the sms_body extra.
        val body = text!!.getStringExtra("sms_body")!!
        // single fails unless exactly one stored code appears in the message text.
        val shared = synchronized(stub.state.lock) { stub.state.contactCodes.entries.single { body.contains(it.key) } }
        // The shared code lists both Ann and her kid.
        assertEquals(setOf(ann, family.kidId), shared.value.toSet())
    }

    /** The bottom dialog of [screen]'s activity on show whose tree shows [text]. */
    private fun dialogShowing(screen: ConversationsFragment, text: String): BottomDialogFragment? =
        bottomDialogs(host.requireActivity().supportFragmentManager).firstOrNull { dialog -> dialog.view?.let { shows(it, text) } == true }

    /** Taps the manage button of the grown-up's own connection row on the contact details of [screen], and in its sheet [action]. */
    private fun manageOwnConnection(screen: ConversationsFragment, action: Int) {
        // The cast fails unless nav_conv is showing the contact details.
        val details = host.childFragmentManager.primaryNavigationFragment as ContactDetailsFragment
        val rows = details.requireView().findViewById<RecyclerView>(R.id.contact_details_rv)
        // View type 3 marks the grown-up's own connection row.
        val own = (0 until rows.adapter!!.itemCount).first { rows.adapter!!.getItemViewType(it) == 3 }
        tap(row(rows, own).findViewById(R.id.item_contact_details_current_connection_btn_manage))
        var sheet: ManageConnectionSheet? = null
        idleUntil("the manage sheet") {
            // The sheet is looked up in the details fragment's own child fragments under its
            // class's simple name.
            sheet = details.childFragmentManager.findFragmentByTag(ManageConnectionSheet::class.java.simpleName) as? ManageConnectionSheet
            sheet?.view != null
        }
        sheet!!.requireView().findViewById<View>(action).performClick()
        // Runs what the sheet's tapped action posted.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun grownUpRenamesAndRemovesAConnectedContactFromOtherFriendsAndFamily() {
        val ann = userId(family.parent)
        // Uma is an adult in a new family and is already connected to Ann.
        val uma = synchronized(stub.state.lock) {
            stub.state.newUser("adult", null).also { it.firstName = "Uma"; it.lastName = "Kay"; stub.state.connect(ann, it.id) }
        }
        val screen = home(family.parent, AuthToken.Type.ADULT)
        // The other friends and family entry is found by its label, not by position.
        val menu = drawer(screen)
        val otherFamily = (0 until menu.adapter!!.itemCount).first {
            shows(row(menu, it), screen.getString(R.string.menu_item_other_friends_family))
        }
        clickable(row(menu, otherFamily))!!.performClick()
        // The other family screen lists Ann's connections outside her family.
        idleUntil("the other family") { navigation(screen).currentDestination?.id == R.id.otherFamilyFragment }
        var list: RecyclerView? = null
        // The list is looked up again on each poll until a row shows Uma.
        idleUntil("Uma's row") {
            list = current(screen)?.let { firstList(it) }
            list?.let { l -> (0 until (l.adapter?.itemCount ?: 0)).any { shows(row(l, it), "Uma") } } == true
        }
        // Opens the first row that shows Uma.
        clickable(row(list!!, (0 until list!!.adapter!!.itemCount).first { shows(row(list!!, it), "Uma") }))!!.performClick()
        idleUntil("Uma's details") { navigation(screen).currentDestination?.id == R.id.contactDetailsFragment && current(screen) != null }
        // Ann's family has a kid, so Uma's row is read only and Ann's own connection row manages her.
        idleUntil("Ann's connection to Uma") { current(screen)?.findViewById<RecyclerView>(R.id.contact_details_rv)
            ?.let { l -> (0 until (l.adapter?.itemCount ?: 0)).any { l.adapter!!.getItemViewType(it) == 3 } } == true }

        // Counts the logged analytics events whose screen_name parameter names the nickname
        // editor.
        val nicknameViews = { FirebaseAnalytics.getInstance(screen.requireContext()).loggedEvents
            .count { it.second?.getString("screen_name") == screen.getString(R.string.settings_nickname_editor_view) } }
        // Counting before and after shows that opening the editor logs one more view.
        val viewsBefore = nicknameViews()
        manageOwnConnection(screen, R.id.sheet_manage_connection_btn_change_nickname)
        idleUntil("the nickname screen") { navigation(screen).currentDestination?.id == R.id.updateContactDetailsFragment && current(screen) != null }
        idleUntil("the nickname screen's view logged") { nicknameViews() > viewsBefore }
        current(screen)!!.findViewById<EditText>(R.id.upd_nickname_input).setText("Auntie U")
        tap(current(screen)!!.findViewById(R.id.upd_nickname_btn_save))
        // The stub keeps nicknames in the contacts map, keyed by contact id.
        idleUntil("the nickname on the server") { synchronized(stub.state.lock) { stub.state.contactsOf(ann)[uma.id] } == "Auntie U" }
        // The expected success text is the account-update message filled in with the nickname's
        // title.
        val saved = screen.getString(R.string.success_account_update, screen.getString(R.string.contact_profile_nickname_title))
        idleUntil("the nickname's success") { dialogShowing(screen, saved) != null }
        // Closing the success dialog goes back to Uma's details.
        tap(dialogShowing(screen, saved)!!.requireView().findViewById(R.id.dialog_btn_action))
        idleUntil("Uma's details with her nickname") {
            // The first detail row must show the new nickname before the removal starts.
            navigation(screen).currentDestination?.id == R.id.contactDetailsFragment && current(screen)?.findViewById<RecyclerView>(R.id.contact_details_rv)
                ?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }?.let { shows(row(it, 0), "Auntie U") } == true
        }

        // The same manage sheet now removes Uma.
        manageOwnConnection(screen, R.id.sheet_manage_connection_btn_remove_contact)
        val question = screen.getString(R.string.contact_details_remove_connection_txt_title)
        idleUntil("the removal question") { dialogShowing(screen, question) != null }
        tap(dialogShowing(screen, question)!!.requireView().findViewById(R.id.dialog_btn_action))
        // The connection must be gone in both directions: from Ann's contacts and from Uma's.
        idleUntil("the removal on the server") { synchronized(stub.state.lock) { uma.id !in stub.state.contactsOf(ann) && ann !in stub.state.contactsOf(uma.id) } }
        val removed = screen.getString(R.string.contact_details_remove_connection_success_txt_title)
        idleUntil("the removal's success") { dialogShowing(screen, removed) != null }
        // Closing the success dialog leads back to the other family screen.
        tap(dialogShowing(screen, removed)!!.requireView().findViewById(R.id.dialog_btn_action))
        idleUntil("back on the other family") { navigation(screen).currentDestination?.id == R.id.otherFamilyFragment }
    }
}
