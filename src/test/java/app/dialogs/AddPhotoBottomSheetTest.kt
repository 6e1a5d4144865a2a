/*
 * Shows AddPhotoBottomSheet on a bare FragmentActivity with its result callback set, then clicks
 * its buttons and drains the main looper so the fragment transactions land before each check.
 */
package app.dialogs

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.telvero.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Choosing how to add a profile photo: the sheet reports the option and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddPhotoBottomSheetTest {

    @Test
    fun takePhotoIsReportedAndRemoveIsHiddenWithoutAPhoto() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: AddPhotoBottomSheet.PhotoOption? = null
        // The callback is set before show, so the click's report is captured.
        val sheet = AddPhotoBottomSheet(showRemoveOption = false).apply { result = { picked = it } }
        sheet.show(activity.supportFragmentManager, "add-photo")
        // show commits asynchronously, so the looper must idle before requireView can find the
        // view.
        shadowOf(Looper.getMainLooper()).idle()

        val view = sheet.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.sheet_add_photo_btn_remove).visibility)
        view.findViewById<View>(R.id.sheet_add_photo_btn_take).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AddPhotoBottomSheet.PhotoOption.TAKE_PHOTO, picked)
        // isAdded false means the sheet dismissed itself after reporting.
        assertFalse(sheet.isAdded)
    }
}
