package reaction

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.TelveroApi
import app.parentAndKid
import app.post
import app.reaction.ReactionCache
import app.reaction.ReactionRepository
import com.jakewharton.threetenabp.AndroidThreeTen
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telvero.android.domain.Resource
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import reaction.interactor.ReactionSender
import reaction.interactor.SendReactionToMessageSuspend
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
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

    /** TelveroApi as the app builds it (scalars, then Moshi), sending [token] as its bearer. */
    private fun api(token: String): TelveroApi = Retrofit.Builder()
        .baseUrl(stub.baseUrl + "api/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build().create(TelveroApi::class.java)

    private fun sender(token: String) = ReactionSender(ReactionRepository(api(token), ReactionCache()))

    @Test
    fun kidsReactionComesBackOnTheMessage() {
        AndroidThreeTen.init(ApplicationProvider.getApplicationContext<Application>())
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
