package reaction

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api
import app.parentAndKid
import app.post
import app.reaction.ReactionCache
import app.reaction.ReactionRepository
import com.jakewharton.threetenabp.AndroidThreeTen
import com.telvero.android.domain.Resource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import reaction.interactor.ReactionSender
import reaction.interactor.SendReactionToMessageSuspend
import stubs.backend.BackendStub

/**
 * Reacting to a message: the kid's reaction goes to the backend stand-in through
 * SendReactionToMessageSuspend and ReactionRepository, and the message's reactions come back; a
 * message the member can't see is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReactToMessageTest {

    private val stub = BackendStub.start()

    @After
    fun tearDown() = stub.stop()


    private fun sender(token: String) = ReactionSender(ReactionRepository(stub.api(token), ReactionCache()))

    @Test
    fun kidsReactionComesBackOnTheMessage() {
        runCatching { AndroidThreeTen.init(ApplicationProvider.getApplicationContext<Application>()) } // the zone rules stay set for the whole test JVM
        stub.addReactionOption("heart", null, 1)
        val (parent, kidId, kid, conversation) = stub.parentAndKid()
        val messageId = (stub.post("messages", parent,
            mapOf("conversationID" to conversation, "type" to "text", "text" to "hello"))["id"] as Number).toInt()

        val result = SendReactionToMessageSuspend(sender(kid), messageId, "heart").execute()

        val reaction = (result as Resource.Success).value.single()
        assertEquals(kidId, reaction.userID)
        assertEquals("heart", reaction.assetID)
    }

    @Test
    fun unknownMessageIsRefused() {
        val kid = stub.parentAndKid().kid
        val result = SendReactionToMessageSuspend(sender(kid), 999_999, "heart").execute()
        assertEquals(404, (result as Resource.ApiError).code)
    }
}
