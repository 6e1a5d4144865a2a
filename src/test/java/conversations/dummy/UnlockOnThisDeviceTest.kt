/*
 * Drives CommonUnlockProfileViewModel2 through both steps of unlocking a dummy profile.
 * fetchDummyProfileKey reads the key from shared preferences. finishUnlockProfile, given that key,
 * runs SignOutCompletely and then emits the key as navigation. Repositories and stores are
 * recording proxies whose method names collect in calls, and the same-device flag is read back
 * from the real preferences afterwards. Each step is awaited by polling its LiveData while
 * draining the main looper.
 */
package conversations.dummy

import analytics2.RegistrationAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Application
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.invite.InviteRepository
import app.messaging.repository.MessagesRepository
import app.messaging3.DeleteDeviceInteractor
import app.messaging3.FirebaseTokenProvider
import app.reaction2.ChatItemCache
import app.review.GoogleReviewManager
import app.settings.SettingsStore
import app.signout.SignOutCompletely
import app.stickers.repository.StickerPackSource
import app.stickers.repository.StickerPacksRepository
import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import authstore.PreferencesSettingsStore
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.telvero.android.domain.Resource
import com.mixpanel.android.mpmetrics.MixpanelAPI
import companions.CompanionsRepository
import conversations.ConversationsViewModelDeps
import domain.auth.interactor.ClearAuthTokenInteractor
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import invite.interactor.CreateContactCodes
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage2.SharedPrefsInteractor

/**
 * Unlocking a dummy profile on this device: the kept key is fetched, the dummy is signed out, the
 * same-device flag is stored and the key is handed on to sign-up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnlockOnThisDeviceTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Shared by every recording proxy in call order, so method names from different repositories
     * are mixed together and their arguments are not kept.
     */
    private val calls = mutableListOf<String>()

    /** A store or repository whose calls are only recorded. */
    private inline fun <reified T> recording(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            calls += method.name
            // Methods declared to return a Resource get Success(Unit), so callers take the success
            // path. Every other method gets Unit.
            if (Resource::class.java.isAssignableFrom(method.returnType)) Resource.Success(Unit) else Unit
        } as T

    /**
     * Runs up to 500 rounds of a 20 ms sleep and a main-looper drain, skipping rounds once done is
     * true. It returns silently on timeout, so the assertion that follows is what fails.
     */
    private fun settle(done: () -> Boolean) = repeat(500) { if (!done()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

    @Test
    fun theKeyGoesToSignUpAfterSignOut() {
        val prefs = SharedPrefsInteractor(PreferencesSettingsStore(context))
        // This is the key the view model must fetch. runBlocking is needed because the preference
        // write suspends.
        runBlocking { prefs.saveValueToPrefs(SharedValue.SharedStringValue(SharedValueType.TYPE_STRING, "dummy-magic-code", "KEY-7310")) }
        // Auth and messages calls made during sign-out only land in calls.
        val auth = recording<AuthRepository>()
        val messages = recording<MessagesRepository>()
        val logger = object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        }
        // A single token interactor feeds both the account interactor and the review manager.
        val tokens = GetAuthTokenInteractor(auth)
        val account = GetCurrentAccountInteractor(tokens, auth, DispatcherHolder(), logger)
        // Sign-out combines real interactors over the recording auth and messages repositories, a
        // real chat cache and notification manager, and recording sticker, settings and companion
        // stores.
        val signOut = SignOutCompletely(
            ClearAuthTokenInteractor(auth), FirebaseTokenProvider(logger), DeleteDeviceInteractor(messages), messages, auth,
            ChatItemCache(), recording<StickerPackSource>(), recording<StickerPacksRepository>(), NotificationManagerCompat.from(context),
            GoogleReviewManager(recording<SettingsStore>(), tokens, prefs), recording<CompanionsRepository>(),
        )
        val analytics = RegistrationAnalyticsInteractor(SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(context, "unlock-test", false), FirebaseAnalytics.getInstance(context))))
        // prefs goes in twice, through the deps and directly, so the key read and the same-device
        // flag use one store.
        val viewModel = CommonUnlockProfileViewModel2(ConversationsViewModelDeps(account, CreateContactCodes(recording<InviteRepository>()), prefs), analytics, signOut, prefs)

        viewModel.fetchDummyProfileKey()
        // The fetched key arrives on errorMessage, not on a field of its own.
        settle { viewModel.errorMessage.value != null }
        // Passing the fetched value back links the two steps. The !! throws if the fetch timed
        // out.
        viewModel.finishUnlockProfile(viewModel.errorMessage.value!!)
        settle { viewModel.navigationEvent.value != null }

        // Navigation carries the same key on to sign-up.
        assertEquals("KEY-7310", viewModel.navigationEvent.value)
        // Only the method name is recorded, so this shows saveAuthToken was called during the
        // flow, not what value it saved.
        assertTrue("the dummy's token is cleared", "saveAuthToken" in calls)
        // Read back from the same preferences the view model wrote to. The cast fails if the flag
        // was stored as another type.
        val sameDevice = runBlocking { prefs.getValueFromPrefs(SharedValueType.TYPE_BOOLEAN, "dummy-link-same-device") }
        assertEquals(true, (sameDevice as SharedValue.SharedBooleanValue).value)
    }
}
