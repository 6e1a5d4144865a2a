/*
 * Runs under Robolectric with a plain Application and real Mixpanel and Firebase instances, then
 * checks each sink on its own. For Mixpanel it reads the events stored in Mixpanel's local
 * database; for Firebase it reads loggedEvents.
 */
package analytics2

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.json.JSONObject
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
        // The same token filters the query in storedMixpanelEvents, so only events stored under
        // this test's token are read.
        val mixpanel = MixpanelAPI.getInstance(context, "registration-test", false)
        val firebase = FirebaseAnalytics.getInstance(context)
        val interactor = RegistrationAnalyticsInteractor(SendAnalyticsEvent(AnalyticsTracker(mixpanel, firebase)))

        interactor.logScreenName("signup_email")

        val event = storedMixpanelEvents(context, "registration-test").last()
        assertEquals("screen_view", event.getString("event"))
        assertEquals("signup_email", event.getJSONObject("properties").getString("screen_name"))
        // Reads the parameters of the last logged event; the second element is asserted to be
        // non-null.
        assertEquals("signup_email", firebase.loggedEvents.last().second!!.getString("screen_name"))
    }

    /** Mixpanel queues events on its own thread into its "mixpanel" database before upload. */
    private fun storedMixpanelEvents(context: Application, token: String): List<JSONObject> {
        val file = context.getDatabasePath("mixpanel")
        // Polls up to 100 times with 50 ms pauses, about five seconds in all, because the write
        // happens off the test thread.
        repeat(100) {
            // A read that throws, for example before the table exists, yields null. An empty
            // result also counts as no events, and the loop tries again.
            if (file.exists()) runCatching { SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT data FROM events WHERE token = ?", arrayOf(token)).use { c ->
                    buildList { while (c.moveToNext()) add(JSONObject(c.getString(0))) }
                }
            } }.getOrNull()?.let { if (it.isNotEmpty()) return it }
            Thread.sleep(50)
        }
        error("no event stored")
    }
}
