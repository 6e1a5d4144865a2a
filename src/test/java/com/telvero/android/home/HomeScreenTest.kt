package com.telvero.android.home

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.companion.AppUnderTest.signIn
import app.parentAndKid
import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.MqttGlobalPublishFilter
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.ConversationsActivity
import com.telvero.android.conversations.ConversationsFragment
import com.telvero.android.domain.auth.repository.model.AuthToken
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.TimeUnit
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
 * with nav_conv) against the backend stand-in and a real MQTT broker: the gift and marketplace
 * buttons open their screens through the manifest, and the home publishes the grown-up's online
 * presence on the broker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class HomeScreenTest {

    companion object {
        private const val MOSQUITTO = "/usr/sbin/mosquitto"
        private lateinit var stub: BackendStub
        private var broker: Process? = null
        private var mqttPort = 0

        /** One family for the whole class: the stand-in takes each email once. */
        private val family by lazy { stub.parentAndKid() }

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

    @After
    fun tearDown() = stopKoin()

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
        val activity = Robolectric.buildActivity(ConversationsActivity::class.java, Intent(app, ConversationsActivity::class.java)).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.conv_frag_nav) as NavHostFragment
        // The activity's first routing (from the account it loads) sets nav_conv afresh.
        idleUntil("the first routing") { activity.conversationsViewModel.conversationsState.value != null }
        ShadowLooper.idleMainLooper()
        return host.childFragmentManager.primaryNavigationFragment as ConversationsFragment
    }

    @Suppress("UNUSED_PARAMETER")
    private fun started(screen: ConversationsFragment): Intent? = shadowOf(host.requireActivity()).nextStartedActivity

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
}
