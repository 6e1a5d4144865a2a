/*
 * Feeds a birth year into WeightedSumViewModel digit by digit, presses Next and checks which
 * LiveData fires: navigateEvent for a grown-up, or wrongYear and a reset entry for a kid.
 */
package app.dravetro

import android.app.Application
import android.os.Looper
import app.settings.SettingsStore
import app.signup3.SignUpPlaceholder
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate

/** The sign-up's age step: a grown-up's birth year passes, a year under 18 years back is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgeCheckTest {

    /**
     * Every SettingsStore call returns null.
     */
    private val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsStore::class.java)) { _, _, _ -> null } as SettingsStore

    private fun enter(year: Int) = WeightedSumViewModel(SignUpPlaceholder(), settings).apply {
        // Each decimal digit of the year becomes one int in weights, in order, as if typed key by
        // key.
        year.toString().forEach { weights.add(it.digitToInt()) }
        onNextClicked()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aGrownUpsYearSubmitsAndAKidsIsRefused() {
        val grownUp = enter(LocalDate.now().year - 30)
        assertEquals(Unit, grownUp.navigateEvent.value)
        assertNull(grownUp.wrongYear.value)

        // Seventeen years back is under the 18-year limit, so it is refused.
        val kid = enter(LocalDate.now().year - 17)
        assertEquals(true, kid.wrongYear.value)
        assertNull(kid.navigateEvent.value)
        // The entry starts over with Next disabled.
        assertEquals(0, kid.weights.size)
        assertEquals(false, kid.isSubmitEnabled.value)
    }
}
