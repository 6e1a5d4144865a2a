/*
 * Builds BirthdateFieldUpdateViewModel with a real AgeBracketCalculator, a birth year some years
 * from now and month 0, presses Save and reads which event fired: saveEvent for a kid,
 * showDatePickerEvent for a grown-up, showErrorEvent for a future year.
 */
package app.fields

import analytics2.SendAnalyticsEvent
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.messaging.repository.MessagesRepository
import app.signup3.AgeBracketCalculator
import app.signup3.UpdateChildAccount
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.lang.reflect.Proxy
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import signup.SignupRepository

/** A kid's birthdate editor: only a date under 18 years and not in the future goes on to be saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BirthdateSaveRuleTest {

    /**
     * Any call on the repositories behind UpdateChildAccount throws IllegalStateException("not
     * used").
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not used") } as T

    private fun editor(yearsBack: Int) = ApplicationProvider.getApplicationContext<Application>().let { app ->
        BirthdateFieldUpdateViewModel(AgeBracketCalculator(), UpdateChildAccount(unused<SignupRepository>(), unused<MessagesRepository>()),
            SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(app, "birthdate-test", false), FirebaseAnalytics.getInstance(app))))
    }.apply {
        // A yearsBack of -1 gives next year, a date in the future.
        birthYear.value = LocalDate.now().year - yearsBack
        birthMonth.value = 0
    }

    @Test
    fun aKidsDateIsSavedAndOthersAreRefused() {
        // Nine years back is under 18 and is saved.
        val kid = editor(9).apply { onSaveClicked() }
        assertEquals(Unit, kid.saveEvent.value)

        // Thirty years back is refused by reopening the date picker instead of saving.
        val grownUp = editor(30).apply { onSaveClicked() }
        assertEquals(Unit, grownUp.showDatePickerEvent.value)
        assertNull(grownUp.saveEvent.value)

        val future = editor(-1).apply { onSaveClicked() }
        assertEquals(Unit, future.showErrorEvent.value)
        assertNull(future.saveEvent.value)
    }
}
