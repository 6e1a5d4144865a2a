package app.games

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.companion.AppTest
import app.companion.AppUnderTest
import app.parentAndKid
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.games.ppi.model.PPIInvitation
import com.telvero.android.domain.games.ppi.model.PlayerSelectionItem
import com.telvero.android.domain.games.ppi.model.SelectedPlayerItem
import com.telvero.android.ppi.game.PPIDSBridgeGameActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import wendu.dsbridge.DWebView

/**
 * The partner game's bridge handlers that act for the player, as the app starts the game screen
 * (TelveroApp's modules, the backend stand-in) with the chat's partner picked: select contact,
 * share (the doodle sent to chats), send result, upload image and analytics.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
// The images a game sends are decoded from a one-pass Base64 stream, which only the native decoder reads as a device does.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameBridgeTest : AppTest() {

    companion object {
        private val family by lazy { stub.parentAndKid() }

        /** A 1×1 PNG as a game sends it, as a data URL. */
        private const val PNG =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="
    }

    private lateinit var activity: PPIDSBridgeGameActivity
    private lateinit var page: DWebView

    /** Opens the game as the chat does once its partner (the kid) is the picked player, [invitation] the one they sent. */
    private fun open(invitation: PPIInvitation? = null, invitationMessageId: Int? = null) {
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        GlobalContext.get().get<SelectedPlayerItem>().player =
            PlayerSelectionItem(family.kidId, family.conversation, "Kim", "K", null, "hop",
                existingInvitation = invitation, invitationMessageId = invitationMessageId)
        val folder = File(app.cacheDir, "games/hop").apply { File(this, "www").mkdirs(); File(this, "www/index.html").writeText("<html>hop</html>") }
        val intent = Intent("com.telvero.android.ppi.game.open").setPackage(app.packageName)
            .putExtra("extra-game-argument-key", bundleOf("extra-game-path-key" to folder.path))
        activity = Robolectric.buildActivity(PPIDSBridgeGameActivity::class.java, intent).setup().get()
        page = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DWebView
    }

    /** Calls [method] as DSBridge's script does. */
    private fun send(method: String, data: String, callback: String) {
        val bridge = shadowOf(page).getJavascriptInterface("_dsbridge")
        bridge.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(bridge, "Telvero.$method", """{"data":$data,"_dscbstub":"$callback"}""")
    }

    /** Calls [method] and gives the script the page's callback receives. */
    private fun call(method: String, data: String, callback: String): String {
        send(method, data, callback)
        var answer: String? = null
        AppUnderTest.idleUntil("an answer to $method") {
            answer = shadowOf(page).lastEvaluatedJavascript?.takeIf { it.startsWith("$callback(") }
            answer != null
        }
        return answer!!
    }

    private fun messages() = synchronized(stub.state.lock) { stub.state.messages.values.filter { it.conversationId == family.conversation } }

    @Test
    fun selectContactAnswersThePickedPlayer() {
        open()
        val answer = call("selectContact", "{}", "cb1")
        assertTrue(answer, answer.contains("""\"userId\":\"${family.kidId}\""""))
        assertTrue(answer, answer.contains("""\"displayName\":\"Kim\""""))
    }

    /** A game asking for the contact while nobody is picked gets an empty answer, not none. */
    @Test
    fun selectContactWithoutAPickedPlayerAnswersNull() {
        open()
        GlobalContext.get().get<SelectedPlayerItem>().player = null
        val answer = call("selectContact", "{}", "cb1")
        assertTrue(answer, answer.contains("""\"value\":null"""))
    }

    /** The game opened from the partner's invitation reads it back: the partner invited the user. */
    @Test
    fun invitationContextIsThePartnersInvitation() {
        open(PPIInvitation("hop", "", "", 0, "", "", "", """{"round":1}""", "{}"), invitationMessageId = 77)
        val answer = call("getCurrentInvitationContext", "{}", "cb1")
        assertTrue(answer, answer.contains("""\"inviterUserId\":\"${family.kidId}\""""))
        assertTrue(answer, answer.contains("round"))
    }

    /** A new game's invitation names the picked player as the invitee, with the game's icon. */
    @Test
    fun newInvitationContextInvitesThePickedPlayer() {
        open()
        val answer = call("createNewInvitationContext", "{}", "cb1")
        assertTrue(answer, answer.contains("""\"inviteeUserId\":\"${family.kidId}\""""))
        assertTrue(answer, answer.contains("icon") && answer.contains("hop"))
    }

    @Test
    fun shareSendsTheDoodleToTheChats() {
        open()
        val before = messages().size
        val answer = call("share", """{"userID":"[${family.conversation}]","image":"$PNG"}""", "cb1")
        assertTrue(answer, answer.contains(""""data":"{}""""))
        val photo = messages().drop(before).single()
        assertEquals("photo", photo.type)
        assertTrue(synchronized(stub.state.lock) { stub.state.files.getValue(photo.fileId!!).bytes } != null)
    }

    @Test
    fun shareOfAnImageThatDoesNotDecodeAnswersAnError() {
        open()
        val before = messages().size
        val answer = call("share", """{"userID":"[${family.conversation}]","image":"not an image"}""", "cb1")
        // The game gets the app's own error code for a failed call, and nothing goes to the chat.
        assertTrue(answer, answer.contains("""\"error\":""") && answer.contains("errPPIGameError"))
        assertEquals(before, messages().size)
    }

    @Test
    fun sendResultPostsTheInvitationAndHandsThePlayerBack() {
        open()
        val before = messages().size
        val answer = call("sendResultBackToNative", """{"chatData":{"image":"$PNG","round":1}}""", "cb1")
        assertTrue(answer, answer.contains(""""data":"{}""""))
        val invitation = messages().drop(before).single()
        assertEquals("activity", invitation.type)
        assertTrue(invitation.metadata.orEmpty(), invitation.metadata.orEmpty().contains("round"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(family.kidId, shadowOf(activity).resultIntent.getIntExtra("extra-selected-user-id-for-chat", -1))
    }

    /** Answering the partner's invitation posts the game's whole result and leaves the screen's result alone. */
    @Test
    fun sendResultRepliesToTheInvitationTheGameWasOpenedFrom() {
        open(PPIInvitation("hop", "", "", 0, "", "", "", "{}", "{}"), invitationMessageId = 77)
        val before = messages().size
        val answer = call("sendResultBackToNative", """{"chatData":{"guess":"cat"}}""", "cb1")
        assertTrue(answer, answer.contains(""""data":"{}""""))
        val reply = messages().drop(before).single()
        assertEquals("activity", reply.type)
        assertEquals("""{"guess":"cat"}""", reply.metadata)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun uploadImageStoresItInTheUsersContext() {
        open()
        val answer = call("uploadUserContextImage",
            """{"activityID":"custom_stickers","key":"s1","base64":"$PNG","jsonObject":{"category":"fun"}}""", "cb1")
        assertTrue(answer, answer.contains(""""data":"{}""""))
        val parentId = synchronized(stub.state.lock) { stub.state.sessions.getValue(family.parent).userId }
        val stored = synchronized(stub.state.lock) { stub.state.user(parentId).contexts["custom_stickers"]?.get("s1").orEmpty() }
        assertTrue(stored, stored.contains("url"))
    }

    @Test
    fun analyticsAreTrackedUnderTheGamesEvent() {
        open()
        send("sendAnalytics", """{"activityID":"hop","key":"level_done","values":{"level":3}}""", "cb1")
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        // The event lands in the analytics library's queue on its own worker thread.
        AppUnderTest.idleUntil("the event in the analytics queue") {
            app.databaseList().filter { it.contains("mixpanel", ignoreCase = true) && !it.endsWith("-journal") }.any { name ->
                runCatching {
                    SQLiteDatabase.openDatabase(app.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                        db.rawQuery("SELECT data FROM events", null).use { rows ->
                            generateSequence { if (rows.moveToNext()) rows.getString(0) else null }.any { it.contains("level_done") && it.contains("hop") }
                        }
                    }
                }.getOrDefault(false)
            }
        }
    }
}
