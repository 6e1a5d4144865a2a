package app.messaging2

import app.api
import app.parentAndKid
import app.post
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * Opening the chat list: ConversationsSubscriber fetches the signed-in member's conversations from
 * the backend stand-in through TelveroApi and serves them from its flow; a failed fetch is served
 * as the error, not cached as a list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationsSubscriberTest {

    private val stub = BackendStub.start()

    @After
    fun tearDown() = stub.stop()



    @Test
    fun kidSeesTheConversationItsParentOpened() {
        val (parent, _, kid, conversation) = stub.parentAndKid()
        stub.post("messages", parent, mapOf("conversationID" to conversation, "type" to "text", "text" to "hello"))

        val list = runBlocking { ConversationsSubscriber(stub.api(kid)).observeConversations().first() }

        val only = (list as Resource.Success).value.single()
        assertEquals(conversation, only.id)
        assertTrue(only.isUnread)
    }

    @Test
    fun refusedTokenGivesTheErrorNotAList() {
        val subscriber = ConversationsSubscriber(stub.api("wrong"))
        val result = runBlocking { subscriber.observeConversations().first() }
        assertEquals(401, (result as Resource.ApiError).code)
    }
}
