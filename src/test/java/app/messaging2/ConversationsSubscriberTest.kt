package app.messaging2

import api.TelveroApi
import app.parentAndKid
import app.post
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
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


    /** TelveroApi as the app builds it (scalars, then Moshi), sending [token] as its bearer. */
    private fun api(token: String): TelveroApi = Retrofit.Builder()
        .baseUrl(stub.baseUrl + "api/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build().create(TelveroApi::class.java)

    @Test
    fun kidSeesTheConversationItsParentOpened() {
        val (parent, _, kid, conversation) = stub.parentAndKid()
        stub.post("messages", parent, mapOf("conversationID" to conversation, "type" to "text", "text" to "hello"))

        val list = runBlocking { ConversationsSubscriber(api(kid)).observeConversations().first() }

        val only = (list as Resource.Success).value.single()
        assertEquals(conversation, only.id)
        assertTrue(only.isUnread)
    }

    @Test
    fun refusedTokenGivesTheErrorNotAList() {
        val subscriber = ConversationsSubscriber(api("wrong"))
        val result = runBlocking { subscriber.observeConversations().first() }
        assertEquals(401, (result as Resource.ApiError).code)
    }
}
