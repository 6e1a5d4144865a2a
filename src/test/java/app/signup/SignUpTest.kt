/*
 * Drives SignupViewModel's adult sign-up against BackendStub over a real Retrofit TelveroApi, with
 * AuthRepository keeping tokens in an in-memory Room database. A test asks the stub for a sign-up
 * magic link and puts the e-mailed code into a ParentSignupDraft as signUpInfo. It then calls
 * updateVeldelixFlag(true) and waits on navigateEvent or errorEvent, and judges the outcome by
 * avatarList and the stored auth token. Photo, child, device and dummy-account collaborators are
 * proxies that throw on any call. The last test registers the view model in Koin and opens
 * SignupActivity with co-parent extras, then checks the draft it builds and the progress bar's
 * length.
 */
package app.signup

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import analytics2.RegistrationAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import api.TelveroApi
import app.analytics.AnalyticsTracker
import app.awaitValue
import app.auth.AuthRepository
import app.file.media.GetImageSizeKt
import app.file.media.UploadImageFile
import app.files.FileRepository
import app.messaging.repository.MessagesRepository
import app.messaging3.AddDeviceInteractor
import app.messaging3.FirebaseTokenProvider
import android.content.Intent
import app.signup2.ParentSignupDraft
import app.signup2.VeldelixSignupDraft
import com.telvero.android.signup.SignupActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import app.signup3.CreateChildAccount
import app.signup3.DraveTroAccount
import app.signup3.ServiceHolder
import app.signup3.UpdateAdultAccount
import app.videocall2.CallEventHandler
import authstore.AuthTokenStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telvero.android.data.TelveroDatabase
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import domain.auth.interactor.ClearDummyAuthTokenInteractor
import domain.auth.interactor.GetCurrentAdult
import domain.auth.interactor.GetDummyAuthToken
import domain.auth.interactor.SaveAuthToken
import authstore.PreferencesSettingsStore
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import signup.DummyAccountRepository
import signup.data.SignUpRepositoryImpl
import storage2.SharedPrefsInteractor
import stubs.backend.BackendStub

/** Adult sign-up through SignupViewModel: the e-mailed sign-up code creates the account, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each test instance starts its own stub, so codes and users never carry over between tests.
     */
    private val stub = BackendStub.start()
    private val database = Room.inMemoryDatabaseBuilder(context, TelveroDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Retrofit needs a base URL ending in a slash, hence "api/"; KotlinJsonAdapterFactory lets
     * Moshi map Kotlin classes by reflection.
     */
    private val api = Retrofit.Builder().baseUrl(stub.baseUrl + "api/")
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build().create(TelveroApi::class.java)
    /**
     * This one AuthRepository backs SaveAuthToken, GetDummyAuthToken, GetCurrentAdult and the
     * repositories, so auth.getAuthToken() in the assertions reads the token the view model
     * stored.
     */
    private val auth = AuthRepository(api, AuthTokenStore(database.authTokenDao()))
    /**
     * Used directly to request the magic link, and also inside ServiceHolder, UpdateAdultAccount
     * and CreateChildAccount.
     */
    private val signup = SignUpRepositoryImpl(api, auth)

    /** Steps this adult flow without a photo, a child or a device never reach. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not used") } as T

    private val prefs = SharedPrefsInteractor(PreferencesSettingsStore(context))
    /**
     * Backed by a throwing FileRepository, so any image upload ends in an IllegalStateException;
     * the adult flow here sets no photo.
     */
    private val uploads = UploadImageFile(unused<FileRepository>())
    private val viewModel = SignupViewModel(
        ServiceHolder(signup, SaveAuthToken(auth), uploads, GetImageSizeKt(), UpdateAdultAccount(signup)),
        CreateChildAccount(signup, unused<MessagesRepository>(), auth, uploads, GetImageSizeKt()),
        FirebaseTokenProvider(object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        }),
        SaveAuthToken(auth),
        GetDummyAuthToken(auth),
        AddDeviceInteractor(unused<MessagesRepository>()),
        RegistrationAnalyticsInteractor(SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(context, "sign-up-test", false), FirebaseAnalytics.getInstance(context)))),
        DraveTroAccount(unused<DummyAccountRepository>(), unused<MessagesRepository>(), auth, prefs, ClearDummyAuthTokenInteractor(auth, prefs)),
        prefs,
        uploads,
        GetImageSizeKt(),
        GetCurrentAdult(auth),
    )

    @After
    fun tearDown() {
        stub.stop()
        database.close()
    }

    /**
     * The e-mail matches the address the first test sends the link to. The birth date has year
     * 1985 with month and day left null, and the PIN is 2468.
     */
    private fun draft(code: String) = ParentSignupDraft().apply {
        setEmail("dee@example.test")
        setInviteCode(code)
        setBirthDate(1985, null, null)
        setName("Dee", "Doe")
        setUserPin(2468)
    }

    @Test
    fun createsTheAdultFromTheEmailedCode() {
        // The stub records a code for the address, and last() takes the newest one.
        assertEquals(Resource.Success(true), signup.sendSignUpMagicLink("dee@example.test"))
        viewModel.signUpInfo = draft(stub.magicCodes("dee@example.test").last())

        // The test then waits on navigateEvent, so this call is what sets off account creation
        // here.
        viewModel.updateVeldelixFlag(true)
        awaitValue(viewModel.navigateEvent)

        assertEquals("Dee", viewModel.avatarList.single().firstName)
        // The created account's token was saved and is typed ADULT.
        assertEquals(AuthToken.Type.ADULT, auth.getAuthToken()?.type)
    }

    @Test
    fun anUnknownCodeCreatesNoAccount() {
        viewModel.signUpInfo = draft("NOSUCHCODE")

        viewModel.updateVeldelixFlag(true)
        // The cast fails the test unless the error is an ApiError.
        awaitValue(viewModel.errorEvent) as Resource.ApiError

        // No avatar and no stored token, so nothing was created or saved for the unknown code.
        assertEquals(0, viewModel.avatarList.size)
        assertNull(auth.getAuthToken())
    }

    @Test
    fun aCoParentInvitationOpensTheSignUpOnItsCode() {
        // Koin hands out this test's own viewModel, so the activity resolves it and the test can
        // read the draft it sets. startKoin throws if Koin is already running, hence stopKoin in
        // finally.
        startKoin { modules(module { viewModel { viewModel } }) }
        try {
            val intent = Intent(context, SignupActivity::class.java)
                .putExtra("extra-veldelix-invitation-code", "VLX42")
                .putExtra("extra-signup-veldelix-first-name", "Vic")
            // setup() runs create, start and resume; use closes the controller when the block
            // ends.
            Robolectric.buildActivity(SignupActivity::class.java, intent).setup().use { screen ->
                val draft = viewModel.signUpInfo as VeldelixSignupDraft
                assertEquals("VLX42" to "Vic", draft.inviteCode to draft.firstName)
                // The co-parent's sign-up counts seven steps.
                assertEquals(7, screen.get().binding.signupTopBar.signupProgress.max)
            }
        } finally {
            stopKoin()
        }
    }
}
