package app

import android.os.Looper
import androidx.lifecycle.LiveData
import api.TelveroApi
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import injection2.CompanionActionAdapterDefinition
import injection2.MessageEntityAdapterDefinition
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.net.HttpURLConnection
import java.time.Duration
import java.net.URL
import stubs.backend.BackendStub

private val json = Moshi.Builder().build().adapter(Any::class.java)

/** POSTs [body] as JSON to the stand-in's `api/v1/[path]`, as [token]'s bearer, and reads the reply. */
fun BackendStub.post(path: String, token: String?, body: Map<String, Any?>): Map<*, *> {
    val connection = URL(baseUrl + "api/v1/$path").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use { it.write(json.toJson(body).toByteArray()) }
    val text = connection.inputStream.use { String(it.readBytes()) }
    return (if (text.isEmpty()) emptyMap<String, Any>() else json.fromJson(text)) as Map<*, *>
}

/** A signed-up parent, the kid it added and the conversation between them, with both tokens. */
data class ParentAndKid(val parent: String, val kidId: Int, val kid: String, val conversation: Int)

/** Signs up parent Ann (under [email], which the stand-in takes once) with kid Kim on the stand-in and opens their conversation. */
fun BackendStub.parentAndKid(email: String = "p@example.test"): ParentAndKid {
    post("magic-links", null, mapOf("email" to email, "type" to "sign-up"))
    val parent = post("adults", null, mapOf("firstName" to "Ann", "lastName" to "Lee",
        "magicLinkID" to magicCodes(email).last(), "pin" to 1234))["token"] as String
    val kidId = (post("kids", parent, mapOf("firstName" to "Kim", "lastName" to "Lee", "pin" to 4321, "birthMonth" to 3))["id"] as Number).toInt()
    val kid = post("kid-tokens", null, mapOf("id" to kidId, "pin" to 4321))["token"] as String
    val conversation = (post("conversations", parent, mapOf("userIDs" to listOf(kidId)))["id"] as Number).toInt()
    return ParentAndKid(parent, kidId, kid, conversation)
}

/** TelveroApi as the app builds it (scalars, then Moshi) against the stand-in, sending [token] as its bearer. */
fun BackendStub.api(token: String): TelveroApi = retrofit(token).create(TelveroApi::class.java)

/**
 * TelveroApi as the app's client sends it: the bearer is the stored token [storedToken] reads at
 * each call, and a call goes without one while it reads null.
 */
fun BackendStub.api(storedToken: () -> String?): TelveroApi = retrofit(storedToken).create(TelveroApi::class.java)

/** The app's Retrofit set-up (scalars, then [moshi]) against the stand-in, sending [token] as its bearer. */
fun BackendStub.retrofit(token: String, moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()): Retrofit =
    retrofit({ token }, moshi)

private fun BackendStub.retrofit(token: () -> String?, moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl + "api/")
    .client(OkHttpClient.Builder().addInterceptor { chain ->
        val bearer = token()
        chain.proceed(if (bearer == null) chain.request() else chain.request().newBuilder().header("Authorization", "Bearer $bearer").build())
    }.build())
    .addConverterFactory(ScalarsConverterFactory.create())
    .addConverterFactory(MoshiConverterFactory.create(moshi))
    .build()

/** Runs the main looper (and its clock) until [data] holds a value, as a backend call's reply reaches it. */
fun <T> awaitValue(data: LiveData<T>): T {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        data.value?.let { return it }
        Thread.sleep(25)
    }
    error("no value")
}

/**
 * Starts Koin on the test application with the app's polymorphic Moshi adapters (companion
 * actions, messages) and returns Moshi as the app's Retrofit set-up builds it from them.
 */
fun startKoinWithAppMoshi(): Moshi {
    val koin = startKoin {
        androidContext(ApplicationProvider.getApplicationContext())
        modules(module {
            single<JsonAdapter.Factory>(named("Type:Messages"), definition = MessageEntityAdapterDefinition)
            single<JsonAdapter.Factory>(named("Type:Actions"), definition = CompanionActionAdapterDefinition)
        })
    }.koin
    return Moshi.Builder().add(koin.get<JsonAdapter.Factory>(named("Type:Actions")))
        .add(koin.get<JsonAdapter.Factory>(named("Type:Messages"))).add(KotlinJsonAdapterFactory()).build()
}
