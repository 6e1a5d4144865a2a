package lanlebex

import analytics2.SendAnalyticsEvent
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.auth.AuthRepository
import app.messaging.repository.MessagesRepository
import app.messaging3.DeleteDeviceInteractor
import app.messaging3.FirebaseTokenProvider
import app.parentAndKid
import app.api
import app.reaction2.ChatItemCache
import app.review.GoogleReviewManager
import app.settings.SettingsStore
import app.signout.SignOutCompletely
import app.signup3.DeleteAdultAccount
import app.signup3.DummySignUpServices
import app.stickers.repository.StickerPackSourceImpl
import app.stickers.repository.StickerPacksRepositoryImpl
import app.videocall2.CallEventHandler
import authstore.AuthTokenStore
import authstore.PreferencesSettingsStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.R
import com.telvero.android.conversations.profile.pin_confirmation.ProfileLanleBexActivity
import com.telvero.android.data.TelveroDatabase
import com.telvero.android.navigation.ProfileDelete
import com.telvero.android.ui_components.widgets.LoadingButton
import com.telvero.android.ui_components.widgets.PinKeyboard
import companions.CompanionsRepository
import domain.auth.interactor.ClearAuthTokenInteractor
import domain.auth.interactor.GetAuthTokenInteractor
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signup.data.SignUpRepositoryImpl
import storage2.SharedPrefsInteractor
import stubs.backend.BackendStub

/** Deleting a kid's account: the grown-up confirms with the PIN and the backend removes the kid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileLanleBexTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = BackendStub.start()
    private val database = Room.inMemoryDatabaseBuilder(app, TelveroDatabase::class.java).allowMainThreadQueries().build()

    /** Message, settings and companion stores this path never reaches. */
    private inline fun <reified T> quiet(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @After
    fun tearDown() {
        stopKoin()
        stub.stop()
        database.close()
    }

    @Test
    fun theKidIsDeletedAfterThePin() {
        val family = stub.parentAndKid()
        val api = stub.api(family.parent)
        val auth = AuthRepository(api, AuthTokenStore(database.authTokenDao()))
        val signup = SignUpRepositoryImpl(api, auth)
        val tokens = FirebaseTokenProvider(object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        })
        val prefs = SharedPrefsInteractor(PreferencesSettingsStore(app))
        val signOut = SignOutCompletely(
            ClearAuthTokenInteractor(auth), tokens, DeleteDeviceInteractor(quiet<MessagesRepository>()), quiet<MessagesRepository>(),
            auth, ChatItemCache(), StickerPackSourceImpl(api), StickerPacksRepositoryImpl(api), NotificationManagerCompat.from(app),
            GoogleReviewManager(quiet<SettingsStore>(), GetAuthTokenInteractor(auth), prefs), quiet<CompanionsRepository>(),
        )
        val tracker = AnalyticsTracker(MixpanelAPI.getInstance(app, "delete-test", false), FirebaseAnalytics.getInstance(app))
        startKoin {
            androidContext(app)
            modules(module {
                viewModel {
                    ProfileLanleBexViewModel(DeleteAdultAccount(signup, quiet()), DummySignUpServices(signup, quiet()), signOut, SendAnalyticsEvent(tracker))
                }
            })
        }
        val open = Intent("com.telvero.android.profile.delete.pin.entry.open").setPackage(app.packageName)
            .putExtra("extra-profile-delete-clear-data", true)
            .putExtra("extra-profile_delete-type", ProfileDelete.KidProfile(family.kidId, "Kim"))
        assertEquals(ProfileLanleBexActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(ProfileLanleBexActivity::class.java, open).setup().get()

        val keyboard = activity.findViewById<PinKeyboard>(R.id.enter_pin_keyboard)
        listOf(1, 2, 3, 4).forEach { keyboard.onKeyClick!!.invoke(it) }
        val delete = activity.findViewById<LoadingButton>(R.id.delete_account_btn)
        assertTrue(delete.isEnabled)
        delete.performClick()

        var deleted = false
        repeat(200) {
            if (!deleted) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                deleted = synchronized(stub.state.lock) { stub.state.users.getValue(family.kidId).deleted }
                Thread.sleep(25)
            }
        }
        assertTrue(deleted)
    }
}
