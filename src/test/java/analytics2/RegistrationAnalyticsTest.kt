package analytics2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A screen's analytics event travels through the app's loggers to both analytics sinks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegistrationAnalyticsTest {

    @Test
    fun screenViewReachesTheTracker() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val mixpanel = MixpanelAPI.getInstance(context, "registration-test")
        val firebase = FirebaseAnalytics.getInstance(context)
        val interactor = RegistrationAnalyticsInteractor(SendAnalyticsEvent(AnalyticsTracker(mixpanel, firebase)))

        interactor.logScreenName("signup_email")

        val (name, properties) = mixpanel.trackedEvents.last()
        assertEquals("screen_view", name)
        assertEquals("signup_email", properties!!.getString("screen_name"))
        assertEquals("signup_email", firebase.loggedEvents.last().second!!.getString("screen_name"))
    }
}
