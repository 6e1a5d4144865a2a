/*
 * Checks that SignupChildViewModel.CheckDummyMagicCode accepts the key BackendStub holds for a
 * dummy created on it, and rejects a key it never issued. The test creates a parent and kid and
 * posts a dummy. It then wires a DummySignUpRepositoryImpl into CheckDummyMagicCode, built on a
 * Retrofit service the stub makes for the parent. Every other store is a proxy that throws if
 * called. Each returned LiveData is observed before awaitValue reads it, and tearDown stops the
 * stub and closes the database after each test.
 */
package app.signup

import analytics2.RegistrationAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.awaitValue
import app.post
import app.retrofit
import app.parentAndKid
import app.signup3.CheckDummyMagicCode
import app.signup3.FamilyMemberLoader
import app.signup3.GetSentVeldeLixInvitation
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import authstore.AuthTokenStore
import authstore.PreferencesSettingsStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.data.TelveroDatabase
import com.telvero.android.data.signup.dummy.DummySignUpRepositoryImpl
import com.telvero.android.data.signup.dummy.DummySignUpService
import com.telvero.android.domain.Resource
import domain.auth.interactor.AcceptConsent
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import signup.SignupRepository
import storage2.SharedPrefsInteractor
import stubs.backend.BackendStub

/** Linking a dummy kid by its key (DraveTro): the typed key is checked with the backend stand-in before the kid's steps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DraveTroKeyTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit makes a new instance for each test method, so each test starts its own stub with fresh
     * state.
     */
    private val stub = BackendStub.start()
    /**
     * Kept in memory, so nothing outlives close(); allowMainThreadQueries lets AuthTokenStore's
     * DAO run on the test thread without Room's main-thread check.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, TelveroDatabase::class.java).allowMainThreadQueries().build()

    /** Stores the key check never reaches. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not used") } as T

    @After
    fun tearDown() {
        stub.stop()
        database.close()
    }

    @Test
    fun aDummyKeyPassesAndAnUnknownOneDoesNot() {
        val family = stub.parentAndKid()
        // The dummy is created without a token and with an empty body. Casting the id to Number
        // accepts whichever numeric type the response map holds, and it is then narrowed to Int
        // for dummyCode.
        val dummyId = ((stub.post("dummies", null, emptyMap())["dummy"] as Map<*, *>)["id"] as Number).toInt()
        val dummies = DummySignUpRepositoryImpl(stub.retrofit(family.parent).create(DummySignUpService::class.java), AuthTokenStore(database.authTokenDao()))
        // One throwing proxy serves GetAuthTokenInteractor, GetCurrentAccountInteractor and
        // AcceptConsent, so any call into AuthRepository ends in an IllegalStateException saying
        // "not used".
        val auth = unused<AuthRepository>()
        val viewModel = SignupChildViewModel(
            GetCurrentAccountInteractor(GetAuthTokenInteractor(auth), auth, DispatcherHolder(), object : CallEventHandler() {
                // Both callbacks do nothing.
                override fun onEvent(event: String, data: String) = Unit
                override fun onStateChanged(state: Int) = Unit
            }),
            FamilyMemberLoader(unused<SignupRepository>()), GetSentVeldeLixInvitation(unused<SignupRepository>()), AcceptConsent(auth), "",
            CheckDummyMagicCode(dummies), SharedPrefsInteractor(PreferencesSettingsStore(app)),
            RegistrationAnalyticsInteractor(SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(app, "dravetro-test", false), FirebaseAnalytics.getInstance(app)))),
        )

        // The key is typed with blanks around it; the check sends it without them.
        val valid = viewModel.CheckDummyMagicCode(" ${stub.dummyCode(dummyId)} ").also { it.observeForever {} }
        // The dummy's own key, padded with blanks, must come back as Success(true).
        assertEquals(Resource.Success(true), awaitValue(valid))
        val unknown = viewModel.CheckDummyMagicCode("NOSUCHKEY").also { it.observeForever {} }
        // An unknown key must surface as Resource.ApiError carrying this error code; any other
        // Resource makes the cast throw and fails the test.
        assertEquals("errInvalidMagicCodeForDummyAccount", (awaitValue(unknown) as Resource.ApiError).errorCode)
    }
}
