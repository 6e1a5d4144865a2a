/*
 * Builds the account switcher's view model from real interactors over a per-test in-memory Room
 * database and a started BackendStub. Stores that the switch only empties are reflection proxies
 * whose every call returns null. The test seeds a grown-up and a kid in one family, stores the
 * grown-up's ADULT token, launches loadAccounts and waits for the avatars. It then checks both the
 * avatar set and that the stored token became FAMILY. Teardown stops the stub and closes the
 * database after each test.
 */
package app.signin

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import analytics2.SendAnalyticsEvent
import analytics2.SendAnalyticsUserProperties
import api.TelveroApi
import app.analytics.AnalyticsTracker
import app.awaitValue
import app.api
import app.auth.AuthRepository
import app.messaging.repository.MessagesRepository
import app.messaging3.DeleteDeviceInteractor
import app.messaging3.FirebaseTokenProvider
import app.reaction2.ChatItemCache
import app.review.GoogleReviewManager
import app.settings.SettingsStore
import app.signout.SignOutCompletely
import app.signup3.FamilyMemberLoader
import app.stickers.repository.StickerPackSourceImpl
import app.stickers.repository.StickerPacksRepositoryImpl
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import app.wallet.SubscriptionInfoSource
import app.wallet2.WalletService
import authstore.AuthTokenStore
import authstore.PreferencesSettingsStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.data.TelveroDatabase
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.ui_components.model.AvatarView
import companions.CompanionsRepository
import domain.auth.interactor.AdultOrChildToFamilyToken
import domain.auth.interactor.ClearAuthTokenInteractor
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import domain.auth.interactor.SaveAuthToken
import java.lang.reflect.Proxy
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import signup.data.SignUpRepositoryImpl
import storage2.SharedPrefsInteractor
import stubs.backend.BackendStub

/** The account switcher trades an adult's token for the family token and lists the family's profiles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountSwitcherTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit 4 makes a new instance for each test method, so every test gets its own stub and
     * database.
     */
    private val stub = BackendStub.start()
    /**
     * allowMainThreadQueries lets the test save and read tokens on its own thread, which Room
     * otherwise rejects.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, TelveroDatabase::class.java).allowMainThreadQueries().build()
    // The family-token call needs the stored token, as the app's client sends it.
    private val api: TelveroApi = stub.api { auth.getAuthToken()?.token }
    /**
     * The same repository saves tokens into the Room store and hands them to the lambda above, so
     * a swapped token is used by the next call.
     */
    private val auth: AuthRepository = AuthRepository(api, AuthTokenStore(database.authTokenDao()))

    /** Message and companion stores, reached only to be emptied here: their calls do nothing. */
    private inline fun <reified T> quiet(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * One prefs instance is shared by the view model, GoogleReviewManager and
     * SendAnalyticsUserProperties.
     */
    private val prefs = SharedPrefsInteractor(PreferencesSettingsStore(context))
    /**
     * A handler whose callbacks do nothing.
     */
    private val tokens = FirebaseTokenProvider(object : CallEventHandler() {
        override fun onEvent(event: String, data: String) = Unit
        override fun onStateChanged(state: Int) = Unit
    })
    /**
     * Both SendAnalyticsEvent instances below log through this one tracker.
     */
    private val tracker = AnalyticsTracker(MixpanelAPI.getInstance(context, "switcher-test", false), FirebaseAnalytics.getInstance(context))
    /**
     * Arguments follow the constructor's order, and each ChatItemCache is a separate instance.
     */
    private val viewModel = AccountSwitcherViewModel(
        GetAuthTokenInteractor(auth),
        FamilyMemberLoader(SignUpRepositoryImpl(api, auth)),
        AdultOrChildToFamilyToken(SaveAuthToken(auth), auth, tokens, quiet<MessagesRepository>()),
        ChatItemCache(),
        SignOutCompletely(
            ClearAuthTokenInteractor(auth), tokens, DeleteDeviceInteractor(quiet<MessagesRepository>()), quiet<MessagesRepository>(),
            auth, ChatItemCache(), StickerPackSourceImpl(api), StickerPacksRepositoryImpl(api), NotificationManagerCompat.from(context),
            GoogleReviewManager(quiet<SettingsStore>(), GetAuthTokenInteractor(auth), prefs), quiet<CompanionsRepository>(),
        ),
        prefs,
        SendAnalyticsEvent(tracker),
        SendAnalyticsUserProperties(
            GetCurrentAccountInteractor(GetAuthTokenInteractor(auth), auth, DispatcherHolder(), object : CallEventHandler() {
                override fun onEvent(event: String, data: String) = Unit
                override fun onStateChanged(state: Int) = Unit
            }),
            auth, prefs, SendAnalyticsEvent(tracker), SubscriptionInfoSource(quiet<WalletService>()),
        ),
    )

    @After
    fun tearDown() {
        // The stub is stopped before the database closes.
        stub.stop()
        database.close()
    }

    @Test
    fun listsTheFamilyProfilesWithTheFamilyToken() {
        // Seeding holds the stub's lock, so it does not interleave with requests the stub serves.
        val (parent, kid) = synchronized(stub.state.lock) {
            val parent = stub.state.newUser("adult", null).also { it.firstName = "Ann" }
            // Passing the parent's familyId puts the kid in the grown-up's family.
            val kid = stub.state.newUser("kid", parent.familyId).also { it.firstName = "Kim" }
            // An ADULT token is stored so loadAccounts has a grown-up's token to trade.
            auth.saveAuthToken(AuthToken(stub.state.newToken(parent.id), AuthToken.Type.ADULT))
            parent.id to kid.id
        }

        // loadAccounts runs in the view model's own scope, and awaitValue blocks until avatars
        // emits.
        viewModel.viewModelScope.launch { viewModel.loadAccounts() }
        val avatars = awaitValue(viewModel.avatars)

        // Sets are compared so the avatars' order does not matter: the parent must come back as
        // PARENT and the kid as CHILD.
        assertEquals(setOf(parent to AvatarView.Type.PARENT, kid to AvatarView.Type.CHILD), avatars.map { it.familyMemberId to it.type }.toSet())
        // The trade must have saved the family token over the adult one.
        assertEquals(AuthToken.Type.FAMILY, auth.getAuthToken()?.type)
    }
}
