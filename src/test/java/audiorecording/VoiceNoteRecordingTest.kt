package audiorecording

import analytics2.SendAnalyticsEvent
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.audio.RecorderAttributes
import audiomessage.AudioRecorderImpl
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Recording a voice note on the recording screen's view model over the app's recorder: the record
 * button starts a take, its end stops it and hands the take (file and levels) on to the send path;
 * without a take nothing goes on, and closing asks before deleting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VoiceNoteRecordingTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun viewModel() = AudioRecordingViewModel(
        AudioRecorderImpl(app, RecorderAttributes()),
        SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(app, "recording-test", false), FirebaseAnalytics.getInstance(app)))
    )

    @Test
    fun aFinishedTakeIsHandedOnWithItsFile() {
        val viewModel = viewModel()

        viewModel.onToggleRecording()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RecordingState.RECORDING, viewModel.state.value)

        viewModel.onStop()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.recorder.isRecording())
        assertEquals(RecordingState.IDLE, viewModel.state.value)
        val path = viewModel.searchQuery.value!!
        assertTrue(path.startsWith(app.cacheDir.absolutePath + "/audio/") && path.endsWith(".m4a"))

        // The encoder's output: the host's MediaRecorder writes no file.
        File(path).writeBytes(byteArrayOf(0))
        viewModel.play()
        assertEquals(path, viewModel.submitResult.value!!.fileLocation)
    }

    @Test
    fun withoutATakeNothingIsHandedOnAndClosingAsksFirst() {
        val viewModel = viewModel()

        viewModel.play()
        assertNull(viewModel.submitResult.value)

        viewModel.onClose()
        assertEquals(Unit, viewModel.errorEvent.value)
    }
}
