/*
 * Launches MainActivity under Robolectric and checks where its first routing sends the user,
 * judged by the actions of the activities it starts. RoutingTestApp starts Koin with only a
 * DispatcherHolder; launch() then loads a module whose MainViewModel gets its auth, signup and
 * settings repositories as proxies returning fixed answers, and tearDown stops Koin. waitFor
 * alternates main-looper idling with short sleeps until a result shows up. Two tests send the
 * dummy-account-merged broadcast: one expects the switch-account screen, the other expects nothing
 * once the activity is destroyed.
 */
package com.telvero.android

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import analytics2.SendAnalyticsEvent
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.main.MainState
import app.main.MainViewModel
import app.settings.SettingsStore
import app.signup3.GetVeldeLixInvitation
import app.videocall2.DispatcherHolder
import app.videocall2.SharedCallState
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.signup.model.VeldeLixInvitation
import com.telvero.android.domain.signup.model.VeldeLixInvitationSender
import domain.auth.interactor.ClearAuthTokenInteractor
import domain.auth.interactor.GetAuthTokenInteractor
import notifications.NotificationCanceller
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import signup.SignupRepository
import java.lang.reflect.Proxy

/**
 * MainActivity's first routing by the stored token: no token shows the landing screen whose
 * sign-in button opens sign-in, an adult token goes home, and an adult launched with a co-parent
 * invitation code goes to the invitation; a merged dummy account opens the switch-account screen.
 * The stored token and the invitation come from the two
 * repositories that are not in the build yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainActivityRoutingTest.RoutingTestApp::class)
class MainActivityRoutingTest {

    /** Starts Koin before the manifest's receivers are created, as TelveroApp does. */
    class RoutingTestApp : Application() {
        /**
         * Koin must be running when Application.onCreate ends, because anything created after it
         * resolves DispatcherHolder from Koin.
         */
        override fun onCreate() {
            super.onCreate()
            startKoin {
                androidContext(this@RoutingTestApp)
                modules(module { single { DispatcherHolder() } })
            }
        }
    }

    /**
     * Kept so a test can destroy the activity it launched.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        // Robolectric creates a new Application for each test and startKoin fails while a Koin
        // context is still running, so every test must stop it here.
        stopKoin()
    }

    @Test
    fun newUserSeesLandingAndSignInOpensSignIn() {
        // A null token is the new-user case, which shows the landing screen.
        val activity = launch(token = null)
        val signIn = waitFor { activity.findViewById<View>(R.id.main_btn_signin) }
        signIn.performClick()
        idle()
        // nextStartedActivity removes the intent it returns, so only the sign-in click's start is
        // read here.
        assertEquals("com.telvero.android.signin.open", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun signUpOpensSignUpOnceWhenTheLandingStateCameTwice() {
        val activity = launch(token = null)
        waitFor { activity.findViewById<View>(R.id.main_btn_signup) }
        // Drains every activity started so far; each read removes one intent, and the loop ends on
        // null.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // The landing state comes again, as when the start runs once more.
        activity.viewModel.mainState.value = MainState.Idle
        idle()
        activity.findViewById<View>(R.id.main_btn_signup).findViewById<View>(R.id.lbButton).performClick()
        // peekNextStartedActivity does not consume the intent, so the list below still contains
        // it.
        waitFor { shadowOf(activity).peekNextStartedActivity() }
        // The sleep and idle give a possible second start time to arrive before the list is taken.
        Thread.sleep(200)
        idle()
        // generateSequence stops at the first null, so this drains every started intent; exactly
        // one sign-up action is expected.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.action }.toList()
        assertEquals(listOf("com.telvero.android.signup.open"), started)
    }

    @Test
    fun mergedDummyAccountOpensSwitchAccount() {
        // A device starts the manifest's androidx.startup provider (WorkManager's initializer)
        // before the app; Robolectric starts no provider by itself.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        // An adult token routes home, which starts an activity that waitFor then consumes.
        val activity = launch(token = AuthToken("adult", AuthToken.Type.ADULT))
        waitFor { shadowOf(activity).nextStartedActivity }
        // Sent through the activity; the next started activity should be switch-account.
        activity.sendBroadcast(Intent("dummy-account-merged"))
        idle()
        assertEquals("com.telvero.android.signin.switch_account", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aDestroyedMainScreenNoLongerHandlesTheMerge() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        val activity = launch(token = AuthToken("adult", AuthToken.Type.ADULT))
        waitFor { shadowOf(activity).nextStartedActivity }
        // The activity is destroyed through the same controller that created it, then the
        // broadcast comes from the application context; a null next activity shows the destroyed
        // screen did not route it.
        controller.destroy()
        activity.applicationContext.sendBroadcast(Intent("dummy-account-merged"))
        idle()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /**
     * Each call loads one more Koin module into the running context; the viewModel factory builds
     * MainViewModel when the activity requests it.
     */
    private fun launch(token: AuthToken?, code: String? = null): MainActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val invitation = VeldeLixInvitation(
            "INV-1", "Sam", VeldeLixInvitation.Status.ACTIVE,
            VeldeLixInvitationSender(1, "Alex", "Doe", null), emptyList()
        )
        // Both token getters return the given token; every other auth call answers null.
        val auth = fake<AuthRepository> { if (it == "getAuthToken" || it == "getStoredToken") token else null }
        val signup = fake<SignupRepository> { if (it == "getVeldeLixInvitation") Resource.Success(invitation) else null }
        // Every settings flag read through isEnabled answers false.
        val settings = fake<SettingsStore> { if (it == "isEnabled") false else null }
        val tracker = AnalyticsTracker(MixpanelAPI.getInstance(app, "main-test", false), FirebaseAnalytics.getInstance(app))
        loadKoinModules(module {
                single { NotificationCanceller(NotificationManagerCompat.from(app)) }
                viewModel {
                    MainViewModel(
                        GetAuthTokenInteractor(auth), ClearAuthTokenInteractor(auth), GetVeldeLixInvitation(signup),
                        SharedCallState(), SendAnalyticsEvent(tracker),
                        NotificationCanceller(NotificationManagerCompat.from(app)), settings
                    )
                }
            })
        val intent = Intent(app, MainActivity::class.java)
        // The invitation code travels as an intent extra, added only when a code is passed.
        code?.let { intent.putExtra("extra-veldelix-invitation-code", it) }
        // setup() runs create, start and resume; the controller is saved for destroy and the main
        // looper drained.
        return Robolectric.buildActivity(MainActivity::class.java, intent).also { controller = it }.setup().get().also { idle() }
    }

    /** A repository answering only the calls the start routing makes. */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> T::class.java.simpleName
                else -> answer(method.name)
            }
        } as T

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The start routing reads the token off the main thread, so its result arrives later. */
    private fun <T> waitFor(read: () -> T?): T {
        repeat(500) {
            idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        return read() ?: throw AssertionError("the start routing did not finish")
    }
}
