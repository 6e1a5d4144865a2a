/*
 * Drives the two PIN-change view models in turn under Robolectric. NewPinFragmentViewModel takes
 * digit taps and reports through pinLengthEvent whether the PIN is complete, and on the next
 * action emits the typed digits as one number. ConfirmNewPinViewModel takes the repeated digits
 * and compares them with that number on save. It either goes on or flags the difference and clears
 * its entry. UpdatePin wraps an AuthRepository proxy that throws on every call.
 */
package app.signup.nav

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import analytics2.SendAnalyticsEvent
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import domain.auth.interactor.SaveAuthToken
import domain.auth.interactor.UpdatePin
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A new PIN is typed on the new-PIN step and must be typed again alike before it is saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangePinTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The analytics chain is built from real MixpanelAPI and FirebaseAnalytics instances on the
     * Robolectric application, so the view model's event calls run through SendAnalyticsEvent
     * itself.
     */
    private val tracker = SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(context, "pin-test", false), FirebaseAnalytics.getInstance(context)))

    /** Saving with the recovery code is not reached here. */
    private val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, _, _ -> error("not used") } as AuthRepository

    /**
     * Each digit becomes one onKeyClick in the given order, so type(4, 0, 7) is three separate
     * taps.
     */
    private fun NewPinFragmentViewModel.type(vararg digits: Int) = digits.forEach { onKeyClick(it) }

    @Test
    fun theRepeatedPinGoesOnToBeSaved() {
        val newPin = NewPinFragmentViewModel(tracker)
        newPin.type(4, 0, 7)
        // Three digits are not enough, so the length event is still false.
        assertFalse(newPin.pinLengthEvent.value!!)
        newPin.onDeleteClick()
        // The delete removed the 7, so the entry is now 4, 0, 2, 9, which makes four digits.
        newPin.type(2, 9)
        assertTrue(newPin.pinLengthEvent.value!!)
        newPin.onNextAction()
        // The four taps come out as one Int: 4, 0, 2, 9 gives 4029.
        assertEquals(4029, newPin.navigateEvent.value)

        val confirm = ConfirmNewPinViewModel(UpdatePin(auth, SaveAuthToken(auth)))
        listOf(4, 0, 2, 9).forEach { confirm.addItem(it) }
        assertTrue(confirm.isValid.value!!)
        // The first step's number is the PIN the repeat must match.
        confirm.onSaveClick(newPin.navigateEvent.value)
        assertFalse(confirm.isDifferent.value!!)
        // A Unit on navigateEvent is the signal to go on to saving.
        assertEquals(Unit, confirm.navigateEvent.value)
    }

    @Test
    fun aDifferentRepeatIsRefusedAndCleared() {
        val confirm = ConfirmNewPinViewModel(UpdatePin(auth, SaveAuthToken(auth)))
        // The repeat is 1112 against the 1111 passed to onSaveClick below.
        listOf(1, 1, 1, 2).forEach { confirm.addItem(it) }
        confirm.onSaveClick(1111)
        assertTrue(confirm.isDifferent.value!!)
        assertNull(confirm.navigateEvent.value)
        // After a refusal the entered digits are dropped, and validity goes back to false until
        // four digits are typed again.
        assertFalse(confirm.isValid.value!!)
        assertTrue(confirm.pendingItems.isEmpty())
    }
}
