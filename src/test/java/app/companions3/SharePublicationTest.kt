/*
 * SharePublicationSender is run inside a flow builder and every state it emits is collected, while
 * a proxy stands in for the companions repository, records each message given to postMessage and
 * answers each with one fixed result. Tests then check the messages sent and the order of states.
 */
package app.companions3

import android.app.Application
import com.telvero.android.domain.Resource
import com.telvero.android.domain.companions.model.SharePublicationState
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage
import companions.CompanionsRepository
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Sharing a companion's publication to the chats the user picked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharePublicationTest {

    /**
     * A new test instance starts with this list empty; it holds the messages in the order they
     * were posted.
     */
    private val posted = mutableListOf<OutgoingMessage>()

    /** The companions repository's post, answering [answer] for each message. */
    private fun repository(answer: Resource<*>) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CompanionsRepository::class.java)) { _, method, args ->
            if (method.name != "postMessage") error("not used")
            // The message is recorded before the fixed answer is returned, so a failing answer
            // still leaves it here.
            posted += args[0] as OutgoingMessage
            flowOf(answer)
        } as CompanionsRepository

    private fun share(conversationIds: List<String>, answer: Resource<*>) = runBlocking {
        // The sender is handed the flow's collector and emits its states there; 42 is the
        // publication id the messages must carry.
        flow { SharePublicationSender(conversationIds, ShareRepositoryHolder(repository(answer)), "c1", "Cosmo", 42)(this) }.toList()
    }

    @Test
    fun publicationGoesToEachPickedChat() {
        val states = share(listOf("7", "9"), Resource.Success(Unit))

        // The string ids "7" and "9" become conversation ids 7 and 9, one message per chat in the
        // order given.
        assertEquals(listOf(7, 9), posted.map { it.conversationID })
        assertTrue(posted.all { it.userPublicationID == 42 && it.type == MessageItem.Type.SHARED_PUBLICATION })
        // The metadata is a JSON object whose origin is the companion's name.
        assertEquals("Cosmo", JSONObject(posted[0].metadata!!).getString("origin"))
        // Success for both chats gives Sending, Sent, then Idle.
        assertEquals(listOf(SharePublicationState.Sending, SharePublicationState.Sent, SharePublicationState.Idle), states)
    }

    @Test
    fun aFailedPostEndsInError() {
        // A 500 from the post ends in Error, and Sent is never emitted.
        val states = share(listOf("7"), Resource.ApiError<Unit>(500, "down"))

        assertEquals(SharePublicationState.Sending, states.first())
        assertTrue(states.last() is SharePublicationState.Error)
        assertTrue(SharePublicationState.Sent !in states)
    }
}
