package messaging

import api.TelveroApi
import app.messaging2.ConversationsSubscriber
import app.parentAndKid
import app.retrofit
import app.startKoinWithAppMoshi
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage
import messaging2.MessagingStoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * Sending a chat message: MessagingRepositoryImpl, as injection2 builds it, posts the parent's text
 * to the backend stand-in and the kid loads it from the conversation; a post to a conversation the
 * sender isn't in comes back as the error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessagingRepositoryTest {

    private val stub = BackendStub.start()

    // Messages are read through the app's polymorphic adapters, as its Retrofit set-up adds them.
    private val moshi = startKoinWithAppMoshi()

    @After
    fun tearDown() {
        stub.stop()
        stopKoin()
    }

    private fun repository(token: String) = stub.retrofit(token, moshi).create(TelveroApi::class.java)
        .let { MessagingRepositoryImpl(it, MessagingStoreImpl(), ConversationsSubscriber(it)) }

    @Test
    fun kidLoadsTheMessageItsParentSent() {
        val (parent, _, kid, conversation) = stub.parentAndKid()

        val sent = repository(parent).postMessage(OutgoingMessage(conversation, MessageItem.Type.TEXT, text = "hello"))
        assertTrue(sent is Resource.Success)

        val loaded = repository(kid).getMessages(conversation, 20, null) as Resource.Success
        val message = loaded.data.messages.single() as MessageItem.Message
        assertEquals("hello", message.body)
        assertEquals((sent as Resource.Success).data.id, message.id)
    }

    @Test
    fun postToAnotherFamilysConversationIsTheError() {
        val (_, _, _, conversation) = stub.parentAndKid()
        val stranger = synchronized(stub.state.lock) { stub.state.newToken(stub.state.newUser("adult", null).id) }

        assertTrue(repository(stranger).postMessage(OutgoingMessage(conversation, MessageItem.Type.TEXT, text = "hi")) is Resource.Error)
    }
}
