/*
 * A change runs in two steps: UpdateEmailFieldViewModel asks for a code and signals
 * completedState, then ConfirmUpdateEmailViewModel takes the newest code BackendStub recorded for
 * the address and signals successEvent. The account is then read back from the backend. Account
 * calls carry the parent token, which is saved into the in-memory Room database behind
 * AuthRepository. The Turkish test stops after the first step, and the malformed-address test
 * stops at errorState without saving a token.
 */
package app.email.update

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import analytics2.SendAnalyticsEvent
import api.TelveroApi
import app.analytics.AnalyticsTracker
import app.awaitValue
import app.api
import app.auth.AuthRepository
import app.messaging.repository.MessagesRepository
import app.messaging3.ConversationSubscriptions
import app.parentAndKid
import app.signup3.UpdateAdultAccount
import authstore.AuthTokenStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.data.TelveroDatabase
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.interactor.VerifyCode
import domain.auth.interactor.EmailChangeRepository
import java.lang.reflect.Proxy
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import signup.data.SignUpRepositoryImpl
import stubs.backend.BackendStub

/** Changing an adult's email: the new address gets a code, and the code moves the account to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangeEmailTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val stub = BackendStub.start()
    /**
     * Main-thread queries are allowed because the tests call the repositories directly on the test
     * thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, TelveroDatabase::class.java).allowMainThreadQueries().build()
    // The account calls need the stored token, as the app's client sends it.
    private val api: TelveroApi = stub.api { auth.getAuthToken()?.token }
    private val auth: AuthRepository = AuthRepository(api, AuthTokenStore(database.authTokenDao()))
    /**
     * Uses the same client and token store as auth.
     */
    private val signup = SignUpRepositoryImpl(api, auth)
    private val tracker = SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(context, "email-test", false), FirebaseAnalytics.getInstance(context)))
    // Only the contacts refresh after the change reaches the messages repository.
    private val messages = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MessagesRepository::class.java)) { _, _, _ -> Unit } as MessagesRepository

    @After
    fun tearDown() {
        stub.stop()
        database.close()
    }

    @Test
    fun theEmailedCodeMovesTheAccountToTheNewAddress() {
        // Saved into the Room store, so the client's token lambda finds it.
        auth.saveAuthToken(AuthToken(stub.parentAndKid().parent, AuthToken.Type.ADULT))

        val enterEmail = UpdateEmailFieldViewModel(EmailChangeRepository(auth), tracker)
        // The spaces and capitals are deliberate: the code lookup and the final check below both
        // use the trimmed, lower-case address.
        enterEmail.verifyEmail(" New@Example.test ")
        awaitValue(enterEmail.completedState)

        val confirm = ConfirmUpdateEmailViewModel(VerifyCode(signup), UpdateAdultAccount(signup), ConversationSubscriptions(messages))
        // last() takes the newest code recorded for the address.
        confirm.verifyCode("new@example.test", stub.magicCodes("new@example.test").last())
        awaitValue(confirm.successEvent)

        assertEquals("new@example.test", (auth.getAdultAccount(true) as Resource.Success).value.email)
    }

    /** A code pasted with the mail's line break around it still confirms the change. */
    @Test
    fun aPastedCodeWithSpacesMovesTheAccount() {
        auth.saveAuthToken(AuthToken(stub.parentAndKid().parent, AuthToken.Type.ADULT))

        val enterEmail = UpdateEmailFieldViewModel(EmailChangeRepository(auth), tracker)
        enterEmail.verifyEmail("new@example.test")
        awaitValue(enterEmail.completedState)

        val confirm = ConfirmUpdateEmailViewModel(VerifyCode(signup), UpdateAdultAccount(signup), ConversationSubscriptions(messages))
        confirm.verifyCode("new@example.test", " " + stub.magicCodes("new@example.test").last() + "\n")
        awaitValue(confirm.successEvent)

        assertEquals("new@example.test", (auth.getAdultAccount(true) as Resource.Success).value.email)
    }

    /** On a phone set to Turkish, an address with a capital I gets its code at that address. */
    @Test
    fun aTurkishPhoneSendsTheCodeToTheTypedAddress() {
        auth.saveAuthToken(AuthToken(stub.parentAndKid().parent, AuthToken.Type.ADULT))
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("tr", "TR"))
        try {
            val enterEmail = UpdateEmailFieldViewModel(EmailChangeRepository(auth), tracker)
            enterEmail.verifyEmail("Ida@Example.test")
            awaitValue(enterEmail.completedState)
        } finally {
            Locale.setDefault(locale)
        }

        // Exactly one code at the dotted lower-case address.
        assertEquals(1, stub.magicCodes("ida@example.test").size)
    }

    @Test
    fun aMalformedAddressGetsNoCode() {
        val enterEmail = UpdateEmailFieldViewModel(EmailChangeRepository(auth), tracker)
        // The address has no @ and no domain.
        enterEmail.verifyEmail("not-an-address")

        // The cast fails the test if errorState holds anything but ApiError.
        awaitValue(enterEmail.errorState) as Resource.ApiError
        assertEquals(emptyList<String>(), stub.magicCodes("not-an-address"))
    }
}
