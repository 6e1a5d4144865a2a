/*
 * Runs against the whole app: TelveroApp's Koin modules and the backend stub that AppTest
 * provides. The first test publishes a zip and a partner list as static files on the stub and
 * resolves an invitation through GetPPIGames to unpack it. It then opens PPIDSBridgeGameActivity
 * on that folder with a launch parameter and calls bridge methods by reflection, polling
 * lastEvaluatedJavascript for each callback, before ending with exit. The second test skips the
 * download, writes the page by hand and checks a single bridge answer.
 */
package app.games

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.companion.AppTest
import app.companion.AppUnderTest
import app.parentAndKid
import com.telvero.android.TelveroApp
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.games.ppi.model.PPIInvitation
import com.telvero.android.ppi.game.PPIDSBridgeGameActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ppi.interactor.GetPPIGames
import wendu.dsbridge.DWebView

/**
 * A partner game as the app starts it (TelveroApp's modules, the backend stand-in): its zip is
 * fetched from the partner list and unpacked, the game screen loads it, and the page's bridge
 * calls get their answers (launch parameter, current user, storing a context value) until it exits.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class PartnerGameLaunchTest : AppTest() {

    companion object {
        /**
         * The family is created on first use and then shared by both tests of the class.
         */
        private val family by lazy { stub.parentAndKid() }
    }

    @Test
    fun theGameIsUnpackedLaunchedAndAnswersItsBridge() {
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        // Runs the androidx startup initializers as the app's process start would, before any
        // screen is built.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        // Signs in the parent with an adult token, so bridge calls act as the parent.
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        // Builds an in-memory zip holding a single entry, www/index.html.
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("www/index.html")); it.write("<html>hop</html>".toByteArray()); it.closeEntry() }
        }.toByteArray()
        stub.putStaticFile("partner-apps/hop.zip", zip, "application/zip")
        // The partner list names game hop, and its content URL points at the zip just stored on
        // the stub.
        stub.putStaticFile("partner-apps/partner-apps.json", ("""[{"id":"hop","displayName":"Hop","displayImage":"hop.png","version":2,""" +
            """"apiVersion":"1","iosGameContentUrl":"${stub.baseUrl}partner-apps/hop.zip","description":"","activityType":"GAME",""" +
            """"showPlayerSelection":false,"showAboveVersion":1,"showInConversation":true,"minPlayers":1,"maxPlayers":2}]""").toByteArray())

        // The chat's invitation names the game: its zip is fetched and unpacked into the games folder.
        val games = GlobalContext.get().get<GetPPIGames>()
        // resolvePPIInvitation suspends, so runBlocking waits for the fetch and unpack; only the
        // game id is filled in the invitation.
        val resolved = runBlocking { games.resolvePPIInvitation(PPIInvitation("hop", "", "", 0, "", "", "", "", "")) }
        // The first element of the Success value is the folder the zip was unpacked into.
        val folder = (resolved as Resource.Success).value.first
        assertEquals("<html>hop</html>", File(folder, "www/index.html").readText())

        val intent = Intent("com.telvero.android.ppi.game.open").setPackage(app.packageName)
            .putExtra("extra-game-argument-key", bundleOf("extra-game-path-key" to folder.path, "extra-launch-parameter-key" to "level-2"))
        // setup() takes the activity through create, start and resume, so the page is already
        // loading.
        val activity = Robolectric.buildActivity(PPIDSBridgeGameActivity::class.java, intent).setup().get()
        val page = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DWebView
        // The page must be loaded from the unpacked index.html as a file URI.
        assertEquals(Uri.fromFile(File(folder, "www/index.html")).toString(), shadowOf(page).lastLoadedUrl)

        // The page calls the bridge as DSBridge's script does; each answer goes to its callback.
        val bridge = shadowOf(page).getJavascriptInterface("_dsbridge")
        // Only the last evaluated script is visible, so each call uses its own callback name (cb1
        // to cb4) and cannot match an earlier answer; the return inside repeat leaves call itself,
        // and the AssertionError follows after about 10 s.
        fun call(method: String, data: String, callback: String): String {
            bridge.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
                .invoke(bridge, "Telvero.$method", """{"data":$data,"_dscbstub":"$callback"}""")
            repeat(500) {
                ShadowLooper.idleMainLooper()
                shadowOf(page).lastEvaluatedJavascript?.takeIf { it.startsWith("$callback(") }?.let { return it }
                Thread.sleep(20)
            }
            throw AssertionError("no answer to $method")
        }
        assertTrue(call("getLaunchParameter", "{}", "cb1").contains("level-2"))
        // The stub's sessions are keyed by the token, and the entry gives the parent's user id.
        val parentId = synchronized(stub.state.lock) { stub.state.sessions.getValue(family.parent).userId }
        assertTrue(call("getCurrentUserID", "{}", "cb2").contains(parentId.toString()))
        // The stored value must land in the stub under activity hop and key best.
        call("putUserContext", """{"activityID":"hop","key":"best","value":{"score":5}}""", "cb3")
        assertTrue(synchronized(stub.state.lock) { stub.state.user(parentId).contexts["hop"]?.get("best").orEmpty() }.contains("score"))
        // Reading it back runs its request off the main thread (the token is read from the database there).
        assertTrue(call("getUserContext", """{"activityID":"hop","key":"best"}""", "cb4").contains("score"))

        // exit carries no _dscbstub, so no callback answer is awaited.
        bridge.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(bridge, "Telvero.exit", """{"data":{}}""")
        // The return ends the test successfully as soon as the activity is finishing; otherwise
        // the test fails after about 500 tries.
        repeat(500) { if (activity.isFinishing) return; ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        throw AssertionError("the game did not close")
    }

    /** With no player picked, the game's invitation context answers empty. */
    @Test
    fun noPickedPlayerAnswersAnEmptyInvitationContext() {
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        // The page is written by hand, so no partner list or zip is needed here.
        val folder = File(app.cacheDir, "games/hop").apply { File(this, "www").mkdirs(); File(this, "www/index.html").writeText("<html>hop</html>") }
        val intent = Intent("com.telvero.android.ppi.game.open").setPackage(app.packageName)
            .putExtra("extra-game-argument-key", bundleOf("extra-game-path-key" to folder.path))
        val activity = Robolectric.buildActivity(PPIDSBridgeGameActivity::class.java, intent).setup().get()
        val page = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DWebView
        val bridge = shadowOf(page).getJavascriptInterface("_dsbridge")
        fun send(method: String, data: String, callback: String) {
            bridge.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
                .invoke(bridge, "Telvero.$method", """{"data":$data,"_dscbstub":"$callback"}""")
        }
        fun call(method: String, data: String, callback: String): String {
            send(method, data, callback)
            repeat(500) {
                ShadowLooper.idleMainLooper()
                shadowOf(page).lastEvaluatedJavascript?.takeIf { it.startsWith("$callback(") }?.let { return it }
                Thread.sleep(20)
            }
            throw AssertionError("no answer to $method")
        }

        // An empty JSON object in data is the answer when no player is picked.
        assertTrue(call("getCurrentInvitationContext", "{}", "cb1").contains(""""data":"{}""""))
        // Finishes the activity, which ends the screen this test opened.
        activity.finish()
    }
}
