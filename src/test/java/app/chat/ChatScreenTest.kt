package app.chat

import android.os.Looper
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.startup.InitializationProvider
import app.auth2.AuthRepository
import app.parentAndKid
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.file.model.FileModel
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.LocalChatMessage
import com.telvero.android.domain.messaging.model.PlayerState
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs
import kotlinx.coroutines.launch
import navargs.PhotoResult
import conversations.MessageRetrySheet
import navargs.PhotoViewerArgs
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * The chat screen as the app opens it (TelveroApp's modules, nav_conv's chat destination with a
 * "conversation" argument) against the backend stand-in: the resolved conversation id reaches the
 * screen's per-chat steps, a tapped photo opens the photo viewer, a failed message the retry sheet,
 * and an audio row leaving the screen while it plays hands its file id to the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class ChatScreenTest {

    companion object {
        private lateinit var stub: BackendStub

        /** One parent, kid and conversation for the class: the stand-in takes each email once. */
        private val family by lazy { stub.parentAndKid() }

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            stub = BackendStub.start()
            System.setProperty("telvero.backend", stub.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            System.clearProperty("telvero.backend")
            stub.stop()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private lateinit var activity: FragmentActivity
    private lateinit var host: NavHostFragment

    /** Signs the parent in as sign-in would and opens the chat screen on [conversation]. */
    private fun open(token: String, conversation: Int): ChatFragment {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        // Room refuses the main thread, as sign-in's own coroutine does.
        Thread { GlobalContext.get().get<AuthRepository>().saveAuthToken(AuthToken(token, AuthToken.Type.ADULT)) }.apply { start(); join() }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Telvero)
        activity = controller.setup().get()
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.createGraph(0, R.id.chat) { fragment<ChatFragment>(R.id.chat) }
        host.navController.setGraph(graph, bundleOf("conversation" to ConversationArgs.ChatArgs(conversation)))
        idle()
        return host.childFragmentManager.fragments.single() as ChatFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> waitFor(read: () -> T?): T {
        repeat(300) {
            idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        return read() ?: throw AssertionError("the chat screen did not get there")
    }

    @Test
    fun resolvedConversationStartsThePerChatSteps() {
        val screen = open(family.parent, family.conversation)

        waitFor { screen.chatId.takeIf { it == family.conversation } }
        // The tutorial checks start with the screen's arguments.
        val args = waitFor { runCatching { screen.callViewModel.args }.getOrNull() }
        assertEquals(family.conversation, (args as ConversationArgs.ChatArgs).id)
    }

    @Test
    fun photoOpensTheViewerAndFailedMessageTheRetrySheet() {
        val screen = open(family.parent, family.conversation)
        val photo = ChatItem.Photo(
            id = 5, rawTime = null, user = null, userImageUrl = null, isIncoming = true, time = "10:00",
            width = 300, height = 200, photoUrl = null, fullPhotoUrl = "https://cdn.example.test/p.jpg"
        )

        screen.messagesAdapter.onItemClick(photo)
        idle()
        val viewer = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.telvero.android.photoviewer.open", viewer.intent.action)
        // No local copy, so the uploaded photo is shown.
        assertEquals("https://cdn.example.test/p.jpg", viewer.intent.getParcelableExtra<PhotoViewerArgs>("extra-photo-viewer-args")!!.source)

        screen.messagesAdapter.onItemClick(photo.copy(isFailed = true))
        idle()
        assertTrue(host.childFragmentManager.fragments.any { it is MessageRetrySheet })
    }

    @Test
    fun playingAudioRowLeavingTheScreenHandsItsFileToThePlayer() {
        val screen = open(family.parent, family.conversation)
        val file = FileModel(41, 3, null, null, null, FileModel.Type.AUDIO, family.kidId)
        fun audio(id: Int, state: PlayerState) = ChatItem.Audio(
            id = id, rawTime = null, user = null, userImageUrl = null, isIncoming = true, time = "10:00",
            duration = 3, levels = emptyList(), file = file, audioDurationPosition = 0.0, audioPlayingState = state
        )
        val viewModel = screen.viewModel
        val handed = mutableListOf<Int>()
        viewModel.audioPlayingId.observeForever { handed += it }
        viewModel.messages.value = listOf(audio(1, PlayerState.PAUSED), audio(2, PlayerState.PLAYING))

        // A row without a position (already detached), a paused row and a row past the list hand nothing.
        screen.messagesAdapter.onAudioRecycled!!(-1)
        screen.messagesAdapter.onAudioRecycled!!(0)
        screen.messagesAdapter.onAudioRecycled!!(5)
        assertTrue(handed.isEmpty())
        screen.messagesAdapter.onAudioRecycled!!(1)
        assertEquals(listOf(41), handed)
    }

    @Test
    fun videoCallGoesOutAndOpensTheCallScreen() {
        val screen = open(family.parent, family.conversation)
        val viewModel = screen.viewModel
        // The other member is known once the conversation has loaded.
        waitFor { viewModel.conversationParticipant.value }
        val ringtone = Uri.parse("android.resource://com.telvero.android/1")

        viewModel.viewModelScope.launch { viewModel.initiateVideoCallContinuation(VideoCallMessage.Type.UNLIMITED, ringtone) }
        val call = waitFor { shadowOf(activity).nextStartedActivityForResult }

        assertEquals("com.telvero.android.call.open", call.intent.action)
        val args = call.intent.getParcelableExtra<VideoCallArgs>("extra-video-call-args")!!
        assertEquals(family.kidId, args.userId)
        assertEquals(family.conversation, args.conversationId)
        assertEquals(ringtone, args.ringtoneUri)
        assertEquals(false, args.isBlip)
        assertTrue(args.messageId > 0)
    }

    @Test
    fun capturedPhotoIsHandedToTheSend() {
        val screen = open(family.parent, family.conversation)
        val viewModel = screen.viewModel
        waitFor { viewModel.conversationId }
        val sent = mutableListOf<Pair<LocalChatMessage, Int>>()
        viewModel.translatedMessages.observeForever { sent += it }

        // A cancelled capture sends nothing; a packaged photo goes out in this conversation.
        @Suppress("DEPRECATION")
        screen.onActivityResult(200, Activity.RESULT_CANCELED, null)
        @Suppress("DEPRECATION")
        screen.onActivityResult(200, 3000, Intent().putExtra("extra-photo-result", PhotoResult("/tmp/p.jpg", 640, 480)))
        waitFor { sent.firstOrNull() }

        val (message, conversation) = sent.single()
        assertEquals(family.conversation, conversation)
        assertEquals("/tmp/p.jpg", (message as LocalChatMessage.Photo).absoluteUrl)
    }
}
