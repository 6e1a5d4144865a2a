/*
 * Runs CustomEmojiFetch over a real Retrofit client against BackendStub, a local backend started
 * for each test and stopped after it. One test saves an emoji into the kid's user context and
 * fetches it back. The other fetches with a token the backend refuses.
 */
package customemoji

import app.emoji.CustomEmojiFetch
import app.emoji.CustomEmojiSource
import app.parentAndKid
import app.retrofit
import com.telvero.android.domain.Resource
import com.telvero.android.domain.userContext.model.UserContext
import emoji.EmojiKey
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import usercontext.UserContextApi

/**
 * The emoji tray's custom emojis: CustomEmojiFetch reads the member's saved custom emojis from the
 * backend stand-in's user context and puts the empty key first; a refused request is the error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomEmojiTrayTest {

    private val stub = BackendStub.start()

    @After
    fun tearDown() = stub.stop()

    /**
     * Builds the full chain for one token: API, repository, source and fetch. Invoking the fetch
     * returns a Resource.
     */
    private fun fetch(token: String) =
        CustomEmojiFetch(CustomEmojiSource(CustomEmojiRepository(stub.retrofit(token).create(UserContextApi::class.java))))

    @Test
    fun savedEmojiFollowsTheEmptyKey() {
        val kid = stub.parentAndKid().kid
        // Saved under "custom_emojis" through the same API, with execute running the request
        // synchronously.
        stub.retrofit(kid).create(UserContextApi::class.java)
            .saveUserContext("custom_emojis", UserContext("smile-1", "{\"face\":1}"))
            .execute()

        // The cast fails the test if the fetch did not succeed.
        val keys = (runBlocking { fetch(kid)() } as Resource.Success).value

        assertEquals(listOf(EmojiKey.EmptyEmojiKey, EmojiKey.Emoji("smile-1", "{\"face\":1}")), keys)
    }

    @Test
    fun refusedRequestIsTheError() {
        val result = runBlocking { fetch("wrong")() }
        // An unknown token yields an ApiError carrying the 401 status.
        assertEquals(401, (result as Resource.ApiError).code)
    }
}
