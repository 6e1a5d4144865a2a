package app.games

import android.app.Activity
import android.content.Intent
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.chat.GameInvitationAction
import app.companion.AppUnderTest
import app.content.model.ContentItem
import app.content.model.toContentItems
import app.parentAndKid
import app.post
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.conversations.telveroActivities.playerSelection.PlayerSelectionFragment
import com.telvero.android.conversations.widgets.composer.stickers.StickersView
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.games.ppi.model.SelectedPlayerItem
import com.telvero.android.domain.messaging.model.ChatItem
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import ppi.interactor.GetPPIGames
import stubs.backend.BackendStub

/**
 * A partner game launched from the chat as the app opens it (nav_conv's chat, TelveroApp's
 * modules, the backend stand-in): the tray's partner activity opens its editor, or, when its
 * content needs a player pick, the picker, whose pick launches the game and whose game's result
 * opens the picked player's chat; a game invitation in the chat opens its game with its sender as
 * the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class ChatGameLaunchTest {

    companion object {
        private lateinit var stub: BackendStub
        private val family by lazy { stub.parentAndKid("chat-games@example.test") }

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Set before the app starts: the network definitions read it when created.
            stub = AppUnderTest.useBackend()
        }
    }

    private var screen: ActivityController<AppCompatActivity>? = null
    private lateinit var activity: AppCompatActivity
    private lateinit var host: NavHostFragment

    @After
    fun tearDown() {
        screen?.let { runCatching { it.pause().stop().destroy() } }
        stopKoin()
    }

    /** Serves the partner list with the game "hop" (its zip holds www/index.html) as [showPlayerSelection] marks it. */
    private fun serveHop(showPlayerSelection: Boolean) {
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("www/index.html")); it.write("<html>hop</html>".toByteArray()); it.closeEntry() }
        }.toByteArray()
        stub.putStaticFile("partner-apps/hop.zip", zip, "application/zip")
        stub.putStaticFile("partner-apps/partner-apps.json", ("""[{"id":"hop","displayName":"Hop","displayImage":"hop.png","version":2,""" +
            """"apiVersion":"1","iosGameContentUrl":"${stub.baseUrl}partner-apps/hop.zip","description":"","activityType":"GAME",""" +
            """"showPlayerSelection":$showPlayerSelection,"showAboveVersion":1,"showInConversation":true,"minPlayers":1,"maxPlayers":2}]""").toByteArray())
    }

    /** Signs the parent in and opens the chat with the kid in nav_conv, as the conversations list does. */
    private fun openChat(): ChatFragment {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).also { screen = it }
        controller.get().setTheme(R.style.Telvero)
        activity = controller.setup().get()
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_conv).apply { setStartDestination(R.id.chat) }
        host.navController.setGraph(graph, bundleOf("conversation" to ConversationArgs.ChatArgs(family.conversation)))
        var chat: ChatFragment? = null
        AppUnderTest.idleUntil("the chat's conversation") {
            chat = host.childFragmentManager.fragments.filterIsInstance<ChatFragment>().singleOrNull()
            chat?.chatId == family.conversation
        }
        return chat!!
    }

    /** The served partner activity as the chat's sticker tray holds it (the app's own mapping of the list). */
    private fun trayItem(): ContentItem.ActivityItem {
        val games = runBlocking { GlobalContext.get().get<GetPPIGames>().getGameInfo() }
        return (games as Resource.Success).value.toContentItems().single() as ContentItem.ActivityItem
    }

    private fun startedGame(): Intent {
        var started: Intent? = null
        AppUnderTest.idleUntil("the game to start") {
            started = shadowOf(activity).nextStartedActivityForResult?.intent
            started != null
        }
        assertEquals("com.telvero.android.ppi.game.open", started!!.action)
        return started!!
    }

    @Test
    fun trayActivityOpensItsEditor() {
        serveHop(showPlayerSelection = false)
        val chat = openChat()
        chat.bindingOf().chatComposer.findViewById<StickersView>(R.id.stickers_view).onAddCustomStickerClick!!(trayItem())

        val game = startedGame().getBundleExtra("extra-game-argument-key")!!
        assertEquals("/editor", game.getString("extra-launch-parameter-key"))
        assertEquals("<html>hop</html>", File(game.getString("extra-game-path-key")!!, "www/index.html").readText())
    }

    @Test
    fun trayGameNeedingAPlayerIsLaunchedWithThePickedOne() {
        serveHop(showPlayerSelection = true)
        val chat = openChat()
        chat.bindingOf().chatComposer.findViewById<StickersView>(R.id.stickers_view).onAddCustomStickerClick!!(trayItem())

        // The game is fetched and unpacked, then the picker lists the user's one-on-one chats.
        var picker: PlayerSelectionFragment? = null
        AppUnderTest.idleUntil("the player picker") {
            picker = host.childFragmentManager.fragments.filterIsInstance<PlayerSelectionFragment>().singleOrNull()
            picker?.view != null
        }
        val list = picker!!.requireView().findViewById<RecyclerView>(R.id.player_selection)
        AppUnderTest.idleUntil("the players") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Kim"), picker!!.viewModel.allItems.map { it.name })
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        picker!!.requireView().findViewById<Button>(R.id.start_game_btn).performClick()

        val started = startedGame()
        val game = started.getBundleExtra("extra-game-argument-key")!!
        assertNull(game.getString("extra-launch-parameter-key"))
        assertEquals("<html>hop</html>", File(game.getString("extra-game-path-key")!!, "www/index.html").readText())
        assertEquals(family.kidId, GlobalContext.get().get<SelectedPlayerItem>().player!!.id)

        // The game hands the picked player back once its invitation is sent: the app opens their chat.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("extra-selected-user-id-for-chat", family.kidId))
        AppUnderTest.idleUntil("the picked player's chat") { activity.isFinishing }
        assertEquals(family.kidId, shadowOf(activity).nextStartedActivity.getIntExtra("extra-selected-user-id-for-chat", -1))
    }

    @Test
    fun invitationInTheChatOpensItsGameWithItsSender() {
        serveHop(showPlayerSelection = false)
        stub.post("messages", family.kid, mapOf("conversationID" to family.conversation, "type" to "activity",
            "metadata" to """{"activityId":"hop","icon":"hop.png","word":"cat","score":3,"image":"","myMessage":"","otherMessage":"",""" +
                """"invitationContext":"{}","globalContext":"{}"}"""))
        val chat = openChat()
        var invitation: ChatItem.Activity.GameInvitation? = null
        AppUnderTest.idleUntil("the invitation in the chat") {
            invitation = chat.messagesAdapter.currentList.filterIsInstance<ChatItem.Activity.GameInvitation>().firstOrNull()
            invitation != null
        }
        chat.messagesAdapter.onGameInvitationClick(GameInvitationAction.Primary(invitation!!))

        val game = startedGame().getBundleExtra("extra-game-argument-key")!!
        assertEquals("<html>hop</html>", File(game.getString("extra-game-path-key")!!, "www/index.html").readText())
        val player = GlobalContext.get().get<SelectedPlayerItem>().player!!
        assertEquals(family.kidId to family.conversation, player.id to player.conversationId)
        assertTrue(player.name, player.name == "Kim")
    }
}
