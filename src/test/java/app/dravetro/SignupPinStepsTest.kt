package app.dravetro

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sign-up PIN steps: the chosen PIN moves on, a repeat that differs is refused and typed again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignupPinStepsTest {

    @Test
    fun repeatedPinMustMatchTheChosenOne() {
        val pin = ListSelectionViewModel()
        pin.digits += listOf(1, 2, 3, 4)
        pin.onNextClicked()
        assertEquals(Unit, pin.navigate.value)

        pin.enteredDigits += listOf(1, 2, 3, 5)
        pin.onNextClicked()
        assertEquals(true, pin.differentPin.value)
        assertNull(pin.submitEvent.value)

        // The repeat screen clears the selection on a mismatch, so the PIN is typed again.
        pin.clearSelection()
        pin.enteredDigits += listOf(1, 2, 3, 4)
        pin.onNextClicked()
        assertEquals(Unit, pin.submitEvent.value)
    }
}
