/*
 * Verifies that DummyHomeViewModel.requestMagicCode reports the profile key stored in shared
 * preferences under "dummy-magic-code". The test writes that key first. It then builds the view
 * model from real interactors wrapped around proxies that throw on any call, so any repository
 * access along the way fails the test. Finally it asks for the code and polls errorEvent until the
 * key arrives.
 */
package conversations.dummy

import analytics2.RegistrationAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Application
import android.os.Looper
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.companions3.GetCompanions
import app.companions3.GetScheduledPublicationsInteractor
import app.invite.InviteRepository
import app.messaging.repository.MessagesRepository
import app.messaging3.AddDeviceInteractor
import app.messaging3.FirebaseTokenProvider
import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import authstore.PreferencesSettingsStore
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import companions.CompanionsRepository
import conversations.ConversationsViewModelDeps
import domain.auth.interactor.ClearDummyAuthTokenInteractor
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import domain.auth.interactor.SaveDummyAuthToken
import invite.interactor.CreateContactCodes
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage2.SharedPrefsInteractor

/** The dummy home's key dialog: asking for the magic code shows the profile key this device keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DummyProfileKeyTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Builds an implementation of interface T whose every method throws, naming the method.
     * Reified T lets the proxy take the interface class directly, and Proxy accepts only
     * interfaces.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("not used: ${method.name}") } as T

    @Test
    fun requestMagicCodeShowsTheStoredKey() {
        val prefs = SharedPrefsInteractor(PreferencesSettingsStore(context))
        // runBlocking is needed because saveValueToPrefs suspends. The key has to be stored before
        // the request so the view model can find it.
        runBlocking { prefs.saveValueToPrefs(SharedValue.SharedStringValue(SharedValueType.TYPE_STRING, "dummy-magic-code", "KEY-4821")) }
        // One throwing AuthRepository backs every auth interactor below, so the test fails if the
        // key lookup touches auth at all.
        val auth = unused<AuthRepository>()
        // A logger that discards every event and state change. It is handed to the account
        // interactor and to the Firebase token provider.
        val logger = object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        }
        val account = GetCurrentAccountInteractor(GetAuthTokenInteractor(auth), auth, DispatcherHolder(), logger)
        // Analytics are built from real Mixpanel and Firebase Analytics instances on the
        // Robolectric context.
        val analytics = RegistrationAnalyticsInteractor(SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(context, "dummy-test", false), FirebaseAnalytics.getInstance(context))))
        // Arguments follow the constructor's order. The two CompanionsRepository proxies are
        // separate instances that both throw.
        val viewModel = DummyHomeViewModel(
            account, ConversationsViewModelDeps(account, CreateContactCodes(unused<InviteRepository>()), prefs), analytics,
            GetCompanions(unused<CompanionsRepository>()), GetAuthTokenInteractor(auth), SaveDummyAuthToken(auth),
            GetScheduledPublicationsInteractor(unused<CompanionsRepository>()), ClearDummyAuthTokenInteractor(auth, prefs),
            FirebaseTokenProvider(logger), AddDeviceInteractor(unused<MessagesRepository>()),
        )

        // Polling below runs up to 500 rounds of a 20 ms sleep followed by a main-looper drain,
        // skipping each round once errorEvent holds a value.
        viewModel.requestMagicCode()
        // The key is read on the IO dispatcher and posted back on the main thread.
        repeat(500) { if (viewModel.errorEvent.value == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

        // The key comes back through errorEvent, the same LiveData used for errors. If polling ran
        // out, the value is still null and this assertion fails.
        assertEquals("KEY-4821", viewModel.errorEvent.value)
    }
}
