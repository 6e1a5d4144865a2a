/*
 * Builds SignInViewModel with a Moshi-backed Retrofit client aimed at the stub and an
 * AuthRepository over a per-test in-memory Room store. Each success test seeds a grown-up, calls
 * sendContact and waits for linkSentEvent before using a code, because the stub has no code until
 * the send. The code is read from stub.magicCodes and given as typed text or inside a link.
 * Outcomes are checked through accountCreatedEvent, errorEvent and the stored token.
 */
package app.signin

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import analytics2.SendAnalyticsEvent
import api.TelveroApi
import app.analytics.AnalyticsTracker
import app.awaitValue
import app.auth.AuthRepository
import app.messaging.repository.MessagesRepository
import app.messaging3.AddDeviceInteractor
import app.messaging3.FirebaseTokenProvider
import app.videocall2.CallEventHandler
import authstore.AuthTokenStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telvero.android.data.TelveroDatabase
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.interactor.SendMagicLink
import domain.auth.interactor.SaveAuthToken
import domain.auth.interactor.SignIn
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.BackendStub

/** Adult sign-in by the emailed magic code and by the magic link, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val stub = BackendStub.start()
    private val database = Room.inMemoryDatabaseBuilder(context, TelveroDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Retrofit requires a base URL that ends in "/", hence the "api/" suffix. This client attaches
     * no token to its requests.
     */
    private val api = Retrofit.Builder().baseUrl(stub.baseUrl + "api/")
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build().create(TelveroApi::class.java)
    private val auth = AuthRepository(api, AuthTokenStore(database.authTokenDao()))
    private val viewModel = SignInViewModel(
        SendMagicLink(auth),
        SignIn(auth, SaveAuthToken(auth)),
        SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(context, "sign-in-test", false), FirebaseAnalytics.getInstance(context))),
        FirebaseTokenProvider(object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        }),
        // Device registration belongs to the solo-account step, which these tests don't reach.
        AddDeviceInteractor(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MessagesRepository::class.java)) { _, _, _ -> error("not used") } as MessagesRepository),
    )

    @After
    fun tearDown() {
        // The stub is stopped before the database closes.
        stub.stop()
        database.close()
    }

    private fun anAdult(email: String) = synchronized(stub.state.lock) {
        // Returns the new grown-up's id.
        stub.state.newUser("adult", null).also { it.email = email; it.pin = 1234 }.id
    }

    @Test
    fun signsInWithTheEmailedCode() {
        val id = anAdult("ann@example.test")
        // The padded, mixed-case address must still reach the account seeded under the lower-case
        // one, as the final asserts require.
        viewModel.sendContact(" Ann@Example.test ")
        awaitValue(viewModel.linkSentEvent)

        // The code screen upper-cases what is typed.
        viewModel.verifyCodeForAccountCreation(stub.magicCodes("ann@example.test").last().uppercase())
        awaitValue(viewModel.accountCreatedEvent)

        // The signed-in account must be the one seeded above.
        assertEquals(id, viewModel.adultAccount?.id)
        assertEquals(AuthToken.Type.ADULT, auth.getAuthToken()?.type)
    }

    @Test
    fun signsInFromTheMagicLink() {
        anAdult("bo@example.test")
        viewModel.sendContact("bo@example.test")
        awaitValue(viewModel.linkSentEvent)

        // The code is the last path segment of the link.
        viewModel.confirmEmailByLink("https://app.service.example/magic-link/" + stub.magicCodes("bo@example.test").last())
        awaitValue(viewModel.accountCreatedEvent)

        // Only checks that a non-empty token was stored.
        assertTrue(auth.getAuthToken()?.token?.isNotEmpty() == true)
    }

    @Test
    fun refusesAnAddressThatIsNoEmailWithoutAsking() {
        viewModel.sendContact("not an address")
        // The cast throws if the error is of any other kind.
        val error = awaitValue(viewModel.errorEvent) as Resource.ApiError

        assertEquals("localEmailValidationErrorCode", error.errorCode)
        // No code was issued, so the address never reached the stub.
        assertTrue(stub.magicCodes("not an address").isEmpty())
    }

    @Test
    fun aWrongCodeLeavesNoToken() {
        anAdult("cy@example.test")
        viewModel.sendContact("cy@example.test")
        awaitValue(viewModel.linkSentEvent)

        // This text matches no code issued for cy's address.
        viewModel.verifyCodeForAccountCreation("WRONGCODE")
        val error = awaitValue(viewModel.errorEvent) as Resource.ApiError

        // The stub answers an unknown code with 404.
        assertEquals(404, error.code)
        // A failed check leaves no token stored.
        assertNull(auth.getAuthToken())
    }
}
