package contactprofile

import analytics2.RegistrationAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.api
import app.auth.AuthRepository
import app.dialogs.BottomDialogFragment
import app.parentAndKid
import app.post
import app.retrofit
import app.signup3.MergeDummyAccount
import authstore.AuthTokenStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.R
import com.telvero.android.conversations.profile.MergeDummyFragment
import com.telvero.android.data.TelveroDatabase
import com.telvero.android.data.signup.dummy.DummySignUpRepositoryImpl
import com.telvero.android.data.signup.dummy.DummySignUpService
import java.time.Duration
import org.junit.After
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
import stubs.backend.BackendStub

/** Merging a dummy kid into a family kid from the profile's merge screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MergeDummyTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = BackendStub.start()
    private val database = Room.inMemoryDatabaseBuilder(app, TelveroDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun tearDown() {
        stopKoin()
        stub.stop()
        database.close()
    }

    @Test
    fun theTypedKeyMergesTheDummyIntoTheKid() {
        val family = stub.parentAndKid()
        val dummyId = ((stub.post("dummies", null, emptyMap())["dummy"] as Map<*, *>)["id"] as Number).toInt()
        val store = AuthTokenStore(database.authTokenDao())
        val dummies = DummySignUpRepositoryImpl(stub.retrofit(family.parent).create(DummySignUpService::class.java), store)
        val analytics = RegistrationAnalyticsInteractor(
            SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(app, "merge-test", false), FirebaseAnalytics.getInstance(app))))
        startKoin {
            androidContext(app)
            modules(module { viewModel { DummyMergeViewModel(MergeDummyAccount(dummies, AuthRepository(stub.api(family.parent), store)), analytics) } })
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Telvero) }.setup().get()
        val screen = MergeDummyFragment().apply { arguments = bundleOf("childId" to family.kidId) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        screen.binding.edtDummyMagicCode.setText(" ${stub.dummyCode(dummyId)} ")
        screen.binding.btnNext.performClick()
        for (attempt in 1..200) {
            if (activity.supportFragmentManager.fragments.any { it is BottomDialogFragment }) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            Thread.sleep(25)
        }

        assertTrue(activity.supportFragmentManager.fragments.any { it is BottomDialogFragment })
        assertTrue(stub.state.users[dummyId]!!.deleted)
    }
}
