/*
 * Tests that drive ChatInteractor against a BackendStub over Retrofit, with Koin started for the
 * app's Moshi when each test instance is built and stopped, with the stub, after each test. Each
 * test builds one interactor per signed-in token through interactor() and runs the suspending
 * load, send and resend calls through background(). background() keeps pumping the Robolectric
 * main looper until the call ends. Assertions read either the returned Resource or the last list
 * handed to the update callback, which holds the whole chat rather than only the rows that
 * changed.
 */
package app.chat

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.FileApi
import api.TelveroApi
import app.data.file.FileRepositoryImpl
import app.file.media.AndroidFileStore
import app.file.media.PreviewBitmapCreator
import app.file.media.UploadAudioFile
import app.file.media.UploadImageFile
import app.file.media.VideoUploadDeps
import app.messaging2.ConversationsSubscriber
import app.messaging3.ChatInteractor
import app.messaging3.ChatRepositoryHolder2
import app.messaging3.GetChatInteractor
import app.messaging3.LoadMessagesOf
import app.messaging3.MessageSyncService
import app.messaging3.MessagingDependencies
import app.messaging3.MessagingRepositoryHolder
import app.messaging3.SendAudioMessageInteractor
import app.messaging3.SendCustomEmojiInteractor
import app.messaging3.SendCustomStickerInteractor
import app.messaging3.SendPhotoMessage
import app.messaging3.SendTextMessage
import app.messaging3.StickerMessageDeps
import app.messaging3.resendMessageCoroutine
import app.messaging3.sendChatMessageCoroutine
import app.parentAndKid
import app.post
import app.reaction.ReactionCache
import app.reaction.ReactionRepository
import app.reaction2.ChatItemBuilder
import app.reaction2.ChatItemCache
import app.retrofit
import app.startKoinWithAppMoshi
import app.stickers.repository.StickerPackSourceImpl
import app.videocall2.VideoCallMetaParser
import com.jakewharton.threetenabp.AndroidThreeTen
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.LocalChatMessage
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.stickers.model.StickerPackSticker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import messaging.MessagingRepositoryImpl
import messaging2.MessagingStoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * The chat screen's send stages as ChatViewModel runs them through ChatInteractor, against the
 * backend stand-in: opening a conversation loads its details and messages, a message arriving
 * later shows after them, a text goes out and shows as sent, and a failed item retried from the
 * retry sheet is sent again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatInteractorTest {

    /**
     * JUnit builds a new instance for every test, so each test gets its own started stub, which
     * tearDown stops.
     */
    private val stub = BackendStub.start()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    // Messages are read through the app's polymorphic adapters, as its Retrofit set-up adds them.
    private val moshi = startKoinWithAppMoshi()

    init {
        // Any exception from a repeated init is swallowed, so instances after the first do not
        // fail while being built.
        runCatching { AndroidThreeTen.init(app) } // the zone rules stay set for the whole test JVM
    }

    @After
    fun tearDown() {
        stub.stop()
        // Koin is stopped after every test so the next instance's startKoinWithAppMoshi starts it
        // afresh.
        stopKoin()
    }

    /** The interactor as the chat screen gets it, for [token]'s user in [conversation]. */
    private fun interactor(token: String, userId: Int, conversation: Int): ChatInteractor {
        // Each interactor gets a Retrofit built by the stub for its own token, so parent and kid
        // calls are made as separate sessions.
        val retrofit = stub.retrofit(token, moshi)
        val api = retrofit.create(TelveroApi::class.java)
        // One repository instance is handed to every collaborator below, so they all share one
        // MessagingStoreImpl.
        val repo = MessagingRepositoryImpl(api, MessagingStoreImpl(), ConversationsSubscriber(api))
        val files = FileRepositoryImpl(api, retrofit.create(FileApi::class.java))
        // The same StickersRequest goes both to MessageSyncService and, further down, straight to
        // ChatInteractor.
        val stickers = stickers3.StickersRequest(StickerPackSourceImpl(api))
        // The arguments are positional, so their order must follow ChatInteractor's constructor.
        return ChatInteractor(
            ChatItemBuilder("Today", "Yesterday", "Unsupported", "Deleted user", ChatItemCache(), VideoCallMetaParser(moshi)),
            GetChatInteractor(repo), MessageSyncService(repo, stickers, stickers3.PayloadParser(moshi)),
            SendTextMessage(repo), SendAudioMessageInteractor(repo, UploadAudioFile(files)),
            MessagingDependencies(repo, VideoUploadDeps(files, UploadImageFile(files), PreviewBitmapCreator())),
            SendPhotoMessage(repo, UploadImageFile(files)), ChatRepositoryHolder2(repo), stickers,
            MessagingRepositoryHolder(repo), reaction.interactor.ReactionSender(ReactionRepository(api, ReactionCache())),
            SendCustomStickerInteractor(repo), StickerMessageDeps(repo, stickers3.PayloadParser(moshi)),
            SendCustomEmojiInteractor(repo), AndroidFileStore(app)
        ).apply {
            // These fields are set after construction; the conversation id and account id must
            // match the token's session for the user's sends and loads.
            conversationId = conversation
            accountId = userId
            isAdult = true
        }
    }

    /** Runs [block] off the main thread while the main looper delivers the list updates. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> background(block: suspend CoroutineScope.() -> T): T {
        // The block runs on the IO dispatcher while this thread pumps the main looper every 5 ms,
        // so list updates posted to the main thread are delivered while the call is still running.
        val job = CoroutineScope(Dispatchers.IO).async(block = block)
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // getCompleted rethrows the block's exception if the job failed, so a failure surfaces in
        // the test.
        return job.getCompleted()
    }

    /**
     * Reads the stub's session table under its lock; getValue throws if the token has no session.
     */
    private fun userId(token: String) = synchronized(stub.state.lock) { stub.state.sessions.getValue(token).userId }

    @Test
    fun openingTheChatLoadsItsTitleAndMessages() {
        val (parent, _, kid, conversation) = stub.parentAndKid()
        // The parent sends first, so the kid's load finds exactly one text.
        background { sendChatMessageCoroutine(interactor(parent, userId(parent), conversation), LocalChatMessage.Text("hi Kim"), null) {} }

        val chat = interactor(kid, userId(kid), conversation)
        // The cast throws ClassCastException if the load did not succeed.
        val loaded = background { LoadMessagesOf(chat, conversation, true).invoke(this) } as Resource.Success

        val (details, messages) = loaded.data
        assertTrue(details.isOneOnOne)
        // Only text rows are compared; any other row kinds in the list are ignored.
        assertEquals(listOf("hi Kim"), messages.filterIsInstance<ChatItem.Text>().map { it.text })
    }

    @Test
    fun messageArrivingInTheOpenChatShowsAfterTheLoadedOnes() {
        val (parent, _, kid, conversation) = stub.parentAndKid()
        val sender = interactor(parent, userId(parent), conversation)
        // "one" is sent before the kid opens the chat and "two" after, so only "two" is newer than
        // the loaded page.
        background { sendChatMessageCoroutine(sender, LocalChatMessage.Text("one"), null) {} }
        val chat = interactor(kid, userId(kid), conversation)
        val opened = background { LoadMessagesOf(chat, conversation, true).invoke(this) } as Resource.Success
        background { sendChatMessageCoroutine(sender, LocalChatMessage.Text("two"), null) {} }
        var shown: List<ChatMessage> = emptyList()

        // New messages are requested after the newest text that was loaded.
        val lastId = opened.data.second.filterIsInstance<ChatItem.Text>().last().id
        assertTrue(background { chat.loadNewMessages(lastId) { shown = it } } is Resource.Success)

        // The callback's list holds both texts, so loadNewMessages hands over the merged chat, not
        // just the new rows.
        assertEquals(listOf("one", "two"), shown.filterIsInstance<ChatItem.Text>().map { it.text })
    }

    @Test
    fun sentTextShowsAsSentAndReachesTheKid() {
        val (parent, _, kid, conversation) = stub.parentAndKid()
        val shown = mutableListOf<List<ChatMessage>>()

        val result = background {
            // Every list the send passes out is kept; the last one reflects the state after the
            // server answered.
            sendChatMessageCoroutine(interactor(parent, userId(parent), conversation), LocalChatMessage.Text("hello"), null) { shown += it }
        }

        assertTrue(result is Resource.Success)
        val last = shown.last().filterIsInstance<ChatItem.Text>().single()
        assertEquals("hello", last.text)
        assertFalse(last.isSending)
        // The kid's interactor fetches straight from the server through its sync service,
        // bypassing the chat list.
        val kidSees = interactor(kid, userId(kid), conversation).messageSyncService
        val messages = background { kidSees.fetchMessages(conversation) } as Resource.Success
        assertEquals("hello", (messages.data.messages.single() as MessageItem.Message).body)
    }

    @Test
    fun olderPageThatCantLoadOffersToTryAgain() {
        val (parent, _, kid, conversation) = stub.parentAndKid()
        // Fifty-one messages are more than one page, so the opened list starts with a LoadMore
        // row.
        repeat(51) { stub.post("messages", parent, mapOf("conversationID" to conversation, "type" to "text", "text" to "m$it")) }
        val chat = interactor(kid, userId(kid), conversation)
        val opened = background { LoadMessagesOf(chat, conversation, true).invoke(this) } as Resource.Success
        val more = opened.data.second.first() as ChatItem.LoadMore
        // Stopping the stub makes the next page request fail.
        stub.stop()
        var shown: List<ChatMessage> = emptyList()

        assertFalse(background { chat.loadMoreMessages(more.lastMessageId) { shown = it } } is Resource.Success<*>)
        // The failed load puts a TryAgain row first, carrying the same lastMessageId so a retry
        // resumes from the same point.
        assertEquals(more.lastMessageId, (shown.first() as ChatItem.TryAgain).lastMessageId)
    }

    @Test
    fun retriedFailedTextIsSentAgain() {
        val (parent, _, _, conversation) = stub.parentAndKid()
        val chat = interactor(parent, userId(parent), conversation)
        // This item exists only locally, with a made-up id and no time, so resending has to post
        // it as a new message.
        val failed = ChatItem.Text(id = 7, rawTime = null, isFailed = true, user = null, userImageUrl = null,
            isIncoming = false, time = "", text = "again")
        var shown: List<ChatMessage> = emptyList()

        val result = background { resendMessageCoroutine(failed, chat) { shown = it } }

        assertTrue(result is Resource.Success<*>)
        val sent = shown.filterIsInstance<ChatItem.Text>().single()
        assertEquals("again", sent.text)
        // The resent row replaces the failed one, so exactly one text remains and it is no longer
        // marked failed.
        assertFalse(sent.isFailed)
    }

    @Test
    fun refusedPackStickerShowsAsFailedAndIsRetried() {
        val (parent, _, _, conversation) = stub.parentAndKid()
        val chat = interactor(parent, userId(parent), conversation)
        // A failed item shows after the last loaded message.
        background { sendChatMessageCoroutine(chat, LocalChatMessage.Text("hi"), null) {} }
        // The result is not used; the load only fills the chat so the failed sticker has messages
        // to follow.
        background { LoadMessagesOf(chat, conversation, true).invoke(this) }
        // No pack holds sticker 99, so the backend refuses the message.
        val sticker = StickerPackSticker(99, 1, "s.png", "t.png", true, 0, "", 0, "")
        var shown: List<ChatMessage> = emptyList()

        background { sendChatMessageCoroutine(chat, LocalChatMessage.StickerPackAsset(sticker), null) { shown = it } }
        val failed = shown.filterIsInstance<ChatItem.StickerAsset>().single()
        // A refused send leaves the row failed and no longer sending.
        assertTrue(failed.isFailed && !failed.isSending)

        // Retried, it is refused again and shows as failed once more.
        assertFalse(background { resendMessageCoroutine(failed, chat) { shown = it } } is Resource.Success<*>)
        // After the second refusal the sticker is still a single row, now failed again.
        assertTrue(shown.filterIsInstance<ChatItem.StickerAsset>().single().isFailed)
    }
}
