package app.games

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.viewpager2.widget.ViewPager2
import app.chat.GameInvitationAction
import app.companion.AppUnderTest
import app.parentAndKid
import app.post
import chat.holders.BaseGameSessionHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.conversations.telveroActivities.playerSelection.PlayerSelectionFragment
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.games.ppi.model.SelectedPlayerItem
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.navigation.GameArgs
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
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
import stickers.CustomStickersFragment
import stubs.backend.BackendStub

/**
 * Games launched from the chat as the app opens it (nav_conv's chat, TelveroApp's modules, the
 * backend stand-in): the opened games tray lists the owned games and a tapped one opens the games
 * screen; the sticker and emoji trays' add tiles open their partner activity's editor, or, when
 * its content needs a player pick, the picker, whose pick launches the game and whose game's
 * result opens the picked player's chat; a game invitation in the chat opens its game with its
 * sender as the player; a round played from another member's challenge row scores on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class ChatGameLaunchTest {

    companion object {
        private lateinit var stub: BackendStub
        private val family by lazy { stub.parentAndKid("chat-games@example.test") }

        /** The game "leap", free in the store and owned by the parent. */
        private val ownedGame by lazy {
            stub.addItem("game", "original", "leap", 0, mapOf("title" to "Leap", "thumbnailURL" to "t.png", "inChatImageURL" to "c.png",
                "version" to 1, "minAppVersion" to 1, "apiVersion" to 1, "maxAttempts" to 3, "description" to "d", "type" to "game",
                "enabled" to true, "contentURL" to "https://cdn.example/leap/index.html", "createdAt" to "2024-01-01T00:00:00Z",
                "updatedAt" to "2024-01-01T00:00:00Z", "maxPlayers" to 2, "minPlayers" to 1, "analyticsId" to "leap"))
            stub.post("marketplace/purchase", family.parent, mapOf("id" to "leap", "type" to "game"))
            "leap"
        }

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

    /** Serves the partner list with the game "hop" under [id] (its zip holds www/index.html) as [showPlayerSelection] marks it. */
    private fun serveHop(showPlayerSelection: Boolean, id: String = "hop") {
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("www/index.html")); it.write("<html>hop</html>".toByteArray()); it.closeEntry() }
        }.toByteArray()
        stub.putStaticFile("partner-apps/$id.zip", zip, "application/zip")
        stub.putStaticFile("partner-apps/partner-apps.json", ("""[{"id":"$id","displayName":"Hop","displayImage":"hop.png","version":2,""" +
            """"apiVersion":"1","iosGameContentUrl":"${stub.baseUrl}partner-apps/$id.zip","description":"","activityType":"GAME",""" +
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

    /** The row at [position] of [list] once the list has it, scrolled to and drawn as the list lays it out. */
    private fun drawnRow(list: RecyclerView, what: String, position: () -> Int): RecyclerView.ViewHolder {
        var row: RecyclerView.ViewHolder? = null
        AppUnderTest.idleUntil(what) {
            val at = position()
            // Scrolled to it, as the user scrolls the list, and laid out.
            if (at >= 0 && (list.adapter?.itemCount ?: 0) > at) { list.scrollToPosition(at); list.measure(0, 0); list.layout(0, 0, 1080, 1920) }
            row = list.findViewHolderForAdapterPosition(at)
            row != null
        }
        return row!!
    }

    /** Opens the sticker tray on its custom-sticker page (the first) and taps that page's add tile. */
    private fun tapStickerMakerTile(chat: ChatFragment) {
        chat.bindingOf().chatComposer.findViewById<View>(R.id.chat_composer_btn_stickers).performClick()
        val pager = chat.bindingOf().chatComposer.findViewById<ViewPager2>(R.id.stickers_view_pager)
        AppUnderTest.idleUntil("the sticker pages") { pager.adapter != null }
        pager.setCurrentItem(0, false)
        var page: CustomStickersFragment? = null
        AppUnderTest.idleUntil("the custom-sticker page") {
            page = chat.childFragmentManager.fragments.filterIsInstance<CustomStickersFragment>().firstOrNull()
            page?.view != null
        }
        drawnRow(page!!.requireView().findViewById(R.id.custom_stickers_list), "the add tile") { 0 }.itemView.performClick()
    }

    private fun startedGame(action: String = "com.telvero.android.ppi.game.open"): Intent {
        var started: Intent? = null
        AppUnderTest.idleUntil("the game to start") {
            started = shadowOf(activity).nextStartedActivityForResult?.intent
            started != null
        }
        assertEquals(action, started!!.action)
        return started!!
    }

    @Test
    fun openedGamesTrayListsTheOwnedGameAndOpensIt() {
        val game = ownedGame
        val chat = openChat()
        chat.bindingOf().chatComposer.findViewById<View>(R.id.chat_composer_btn_games).performClick()

        // The store's tile comes first, then the game.
        val list = chat.bindingOf().chatComposer.findViewById<RecyclerView>(R.id.games_list)
        drawnRow(list, "the tray's game") { 1 }.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.telvero.android.games.open", started.action)
        assertEquals(game to family.conversation, started.getParcelableExtra<GameArgs>("game-extra")!!.let { it.gameId to it.conversationId })
    }

    @Test
    fun stickerTrayTileOpensTheStickerMakersEditor() {
        serveHop(showPlayerSelection = false, id = "custom_stickers")
        tapStickerMakerTile(openChat())

        val game = startedGame().getBundleExtra("extra-game-argument-key")!!
        assertEquals("/editor", game.getString("extra-launch-parameter-key"))
        assertEquals("<html>hop</html>", File(game.getString("extra-game-path-key")!!, "www/index.html").readText())
    }

    @Test
    fun emojiTrayTileOpensTheEmojiMakersEditor() {
        serveHop(showPlayerSelection = false, id = "custom_emojis")
        val chat = openChat()
        chat.bindingOf().chatComposer.findViewById<View>(R.id.chat_composer_btn_emoji).performClick()
        drawnRow(chat.bindingOf().chatComposer.findViewById(R.id.emojis_list), "the add tile") { 0 }.itemView.performClick()

        assertEquals("/editor", startedGame().getBundleExtra("extra-game-argument-key")!!.getString("extra-launch-parameter-key"))
    }

    @Test
    fun trayGameNeedingAPlayerIsLaunchedWithThePickedOne() {
        serveHop(showPlayerSelection = true, id = "custom_stickers")
        val chat = openChat()
        tapStickerMakerTile(chat)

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
        // The tap (the result's Play again) is logged as the drawn-together game opened from there.
        val logged = FirebaseAnalytics.getInstance(activity).loggedEvents
        AppUnderTest.idleUntil("the play-again event") { synchronized(logged) { logged.toList() }
            .any { it.first == "open_activity" && it.second?.getString("activity_location") == "activity_location_play_again" } }
    }

    /** The kid's challenge at 35, opened from its row in the chat: the grown-up's round of 52 goes to that session. */
    @Test
    fun aRoundFromAChallengeRowScoresOnTheChallenge() {
        val game = ownedGame
        val session = synchronized(stub.state.lock) {
            stub.state.startGame(stub.state.user(stub.state.sessions.getValue(family.kid).userId), family.conversation, game, 35)
        }
        val chat = openChat()
        val row = drawnRow(chat.bindingOf().chatRecycler, "the challenge row") {
            chat.messagesAdapter.currentList.indexOfFirst { it is ChatItem.GameSession && it.id == session.messageId }
        }
        (row as BaseGameSessionHolder).cardRoot.performClick()

        playRoundAndExit(openGameScreen(startedGame("com.telvero.android.games.open")), 52)
        assertEquals(listOf(35, 52), synchronized(stub.state.lock) { session.scores.map { it.third } })
    }
}
