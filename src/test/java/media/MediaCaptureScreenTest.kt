/*
 * Opens MediaCaptureFragment in a bare FragmentActivity, with Koin started from cinemaModule plus
 * a few test definitions. The test then sets the modeEvents and recordingEvents values on the
 * fragment's camera controller and checks that the bound views follow. openCaptureScreen must run
 * before any assertion. tearDown stops Koin after each test because startKoin fails while another
 * Koin context is running.
 */
package media

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import app.camera.CaptureMode
import app.camera.DisplayInfo
import app.di3.MediaCaptureControllerFactory
import app.file.media.AndroidFileStore
import app.file.media.FileStore
import cinema.cinemaModule
import com.telvero.android.R
import com.telvero.android.conversations.media_capture.MediaCaptureFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The capture screen, with its camera parts from cinemaModule, follows what the camera controller reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaCaptureScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun openCaptureScreen(): MediaCaptureFragment {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(app)
            // Besides cinemaModule, this module supplies the capture controller factory, a
            // FileStore over the application, and a DisplayInfo scoped to the fragment, so each
            // fragment instance gets its own.
            modules(cinemaModule, module {
                factory(definition = MediaCaptureControllerFactory)
                single<FileStore> { AndroidFileStore(app) }
                scope<MediaCaptureFragment> { scoped { DisplayInfo() } }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MediaCaptureFragment().apply { arguments = Bundle() }
        // commitNow adds the fragment synchronously; idling the main looper then runs the work it
        // posted, so the binding is there when this method returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun theControlsFollowTheCameraModeAndRecording() {
        val fragment = openCaptureScreen()
        val binding = fragment.binding!!
        // Until the camera reports a mode, the mode toggle and the capture button stay disabled.
        assertFalse(binding.toggleModeBtn.isEnabled)
        assertFalse(binding.captureBtn.isEnabled)

        // Each check follows straight after a value is set, with no looper idle in between.
        fragment.cameraController.modeEvents.value = CaptureMode.PHOTO
        assertTrue(binding.toggleModeBtn.isEnabled)
        assertTrue(binding.toggleModeBtn.findViewById<RadioButton>(R.id.photo_selector_button).isChecked)

        // Recording hides the controls and runs the capture button's progress.
        fragment.cameraController.recordingEvents.value = true
        assertEquals(View.GONE, binding.mediaCaptureCloseBtn.visibility)
        assertEquals(View.GONE, binding.toggleLensBtn.visibility)
        // The capture button runs its progress for the longest recording.
        assertTrue(binding.captureBtn.progressAnimator.isStarted)

        // Ending the recording must bring the close button back; this is the only control checked
        // after the stop.
        fragment.cameraController.recordingEvents.value = false
        assertEquals(View.VISIBLE, binding.mediaCaptureCloseBtn.visibility)
    }
}
