package media

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.camera.CaptureMode
import app.companion.AppTest
import app.companion.AppUnderTest
import app.frames.FrameSelectHandler
import app.frames.FramesAdapter
import app.media.tray.MediaItem
import app.media.tray.MediaTrayFragment
import app.parentAndKid
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.media_capture.MediaCaptureActivityV2
import com.telvero.android.conversations.media_capture.MediaCaptureFragment
import com.telvero.android.conversations.media_capture.PhotoReviewerFragment
import com.telvero.android.conversations.media_capture.VideoReviewerFragment
import com.telvero.android.conversations.media_capture.brush.BrushFragment
import com.telvero.android.conversations.media_capture.frames.FramesFragment
import com.telvero.android.conversations.media_capture.textFormat.AddTextFragment
import com.telvero.android.domain.auth.repository.model.AuthToken
import java.io.File
import remoteconfig.RemoteConfigImpl
import app.settings.SettingsStore
import org.koin.core.context.GlobalContext
import navargs.PhotoResult
import navargs.VideoResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController

/**
 * The chat's media capture as TelveroApp runs it: the remote settings' default engine opens the
 * plain camera; the photo it takes is reviewed with text, brush and a frame and comes back to the
 * chat packaged (result 3000); a recorded video's reviewer offers the brush, text, the media tray
 * and frames, and the video comes back to the chat packaged (result 1000); a tray pick is laid on
 * the video.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class MediaReviewTest : AppTest() {

    companion object {
        /** One family for the class: the stand-in takes each email once. */
        private val family by lazy { stub.parentAndKid() }
    }

    private val app get() = ApplicationProvider.getApplicationContext<TelveroApp>()

    private lateinit var host: NavHostFragment

    @Test
    fun aTakenPhotoIsReviewedWithTextBrushAndAFrameAndGoesBackToTheChat() {
        val capture = openCapture()
        val camera = waitFor { current() as? MediaCaptureFragment }
        // The camera device can't be had here: its controller reports the photo it took.
        camera.captureViewModel.fileEvents.value = CaptureMode.PHOTO to picture("taken.png")
        val reviewer = waitFor { current() as? PhotoReviewerFragment }
        val tools = reviewer.binding

        // Text: the editor opens with a new field; Done puts the typed text on the photo.
        tools.imgBrush.performClick()
        assertEquals(View.VISIBLE, tools.editTextContainer.visibility)
        val editor = reviewer.childFragmentManager.findFragmentById(R.id.editTextContainer) as AddTextFragment
        val field = waitFor { editor.editText }
        field.setText("Hello")
        tap(editor.binding.btnDone)
        idle()
        assertEquals(View.GONE, tools.editTextContainer.visibility)
        assertTrue(reviewer.viewModel.textFields.contains(field))
        assertTrue(field.parent === tools.root)

        // Brush: the brush bar shows with drawing on; its Done keeps the strokes and ends drawing.
        tools.imgFrames.performClick()
        assertEquals(View.VISIBLE, tools.brushContainer.visibility)
        assertTrue(tools.drawingView.drawingEnabled)
        val brush = reviewer.childFragmentManager.findFragmentById(R.id.brushContainer) as BrushFragment
        tap(brush.binding.btnDone)
        idle()
        assertEquals(View.GONE, tools.brushContainer.visibility)
        assertFalse(tools.drawingView.drawingEnabled)

        // Frames: the frames screen gets the photo; the picked frame is laid over it on Done.
        tools.imgMedia.performClick()
        val frames = waitFor { current() as? FramesFragment }
        val list = frames.binding.framesPreviewList as RecyclerView
        val adapter = waitFor { (list.adapter as? FramesAdapter)?.takeIf { it.getCurrentList().isNotEmpty() } }
        FrameSelectHandler(adapter, frames)(0)
        tap(frames.binding.btnDone)
        val back = waitFor { current() as? PhotoReviewerFragment }
        waitFor { back.binding.imgFrame.takeIf { it.visibility == View.VISIBLE } }

        // Send: the composed photo is saved and packaged, and the capture returns it to the chat.
        tap(back.binding.btnSend)
        waitFor { capture.get().takeIf { it.isFinishing } }
        assertEquals(3000, shadowOf(capture.get()).resultCode)
        val result = shadowOf(capture.get()).resultIntent.getParcelableExtra<PhotoResult>("extra-photo-result")!!
        assertTrue(File(result.absoluteUrl).length() > 0)
        assertTrue(result.width > 0 && result.height > 0)
    }

    @Test
    fun aRecordedVideoIsReviewedWithBrushTextTrayAndFramesAndGoesBackToTheChat() {
        val capture = openCapture()
        val camera = waitFor { current() as? MediaCaptureFragment }
        val video = File(app.cacheDir, "recorded.mp4").apply { writeBytes(ByteArray(16)) }
        camera.captureViewModel.fileEvents.value = CaptureMode.VIDEO to video
        val reviewer = waitFor { current() as? VideoReviewerFragment }
        val tools = reviewer.binding

        tools.imgBrush.performClick()
        assertEquals(View.VISIBLE, tools.brushContainer.visibility)
        assertTrue(tools.drawingView.drawingEnabled)
        tap((reviewer.childFragmentManager.findFragmentById(R.id.brushContainer) as BrushFragment).binding.btnDone)
        idle()
        assertEquals(View.GONE, tools.brushContainer.visibility)

        tools.imgText.performClick()
        assertEquals(View.VISIBLE, tools.editTextContainer.visibility)
        val editor = reviewer.childFragmentManager.findFragmentById(R.id.editTextContainer) as AddTextFragment
        // The editor's fonts arrive before the user goes on.
        waitFor { editor.downloadedFonts.takeIf { it.isNotEmpty() } }
        tap(editor.binding.btnDone)
        idle()
        assertEquals(View.VISIBLE, tools.imgMedia.visibility)

        tools.imgMedia.performClick()
        idle()
        assertNotNull(reviewer.childFragmentManager.findFragmentByTag(MediaTrayFragment::class.java.simpleName))
        (reviewer.childFragmentManager.findFragmentByTag(MediaTrayFragment::class.java.simpleName) as MediaTrayFragment).dismissNow()

        tools.imgFrames.performClick()
        val frames = waitFor { current() as? FramesFragment }
        assertEquals(android.net.Uri.fromFile(video), frames.navArgs.value.video)
        // Done without a pick leaves the frames screen and lays no frame over the video.
        tap(frames.binding.btnDone)
        val back = waitFor { current() as? VideoReviewerFragment }
        assertEquals(View.GONE, back.binding.imgFrame.visibility)

        // Send: with no edits the recorded video itself is packaged and the capture returns it to the chat.
        tap(back.binding.btnSend)
        waitFor { capture.get().takeIf { it.isFinishing } }
        assertEquals(1000, shadowOf(capture.get()).resultCode)
        val result = shadowOf(capture.get()).resultIntent.getParcelableExtra<VideoResult>("extra-video-result")!!
        assertEquals(video.path, result.absoluteUrl)
        assertTrue(File(result.previewUrl).exists())
    }

    @Test
    fun aTrayPickGoesOnTheVideo() {
        openCapture()
        val camera = waitFor { current() as? MediaCaptureFragment }
        camera.captureViewModel.fileEvents.value = CaptureMode.VIDEO to File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        val reviewer = waitFor { current() as? VideoReviewerFragment }

        reviewer.binding.imgMedia.performClick()
        idle()
        val tray = reviewer.childFragmentManager.findFragmentByTag(MediaTrayFragment::class.java.simpleName) as MediaTrayFragment
        // A tray page hands its pick to the tray, which hands it to the reviewer and closes: an
        // emoji is laid on the video as text.
        tray.onMediaSelected(MediaItem.EmojiItem("\uD83D\uDE00"))
        idle()
        val emoji = reviewer.stickerViews.single() as TextView
        assertEquals("\uD83D\uDE00", emoji.text.toString())
        assertTrue(emoji.parent === reviewer.binding.root)
        assertTrue(tray.isRemoving || !tray.isAdded)
    }

    /** Signs the parent in, serves the reviewer's fonts, colours and frames, and opens the capture as the chat does. */
    private fun openCapture(): ActivityController<MediaCaptureActivityV2> {
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        // The remote settings as the launcher's start applies them (their in-app defaults).
        (GlobalContext.get().get<SettingsStore>() as RemoteConfigImpl).run { firebaseHost.setDefaultsAsync(defaultsResId) }
        val font = File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf")
        stub.putStaticFile("cdn/fonts/sans.ttf", font.readBytes(), "font/ttf")
        stub.putStaticFile("cdn/assets/markups/fonts.json",
            "{\"fonts\":[{\"name\":\"Sans\",\"url\":\"fonts/sans.ttf\",\"previewUrl\":\"fonts/sans.png\"}]}".toByteArray())
        stub.putStaticFile("cdn/assets/markups/colors.json",
            ("{\"colors\":[{\"id\":\"c1\",\"type\":\"color\",\"source\":{\"hex\":\"#FFFFFF\"}}," +
                "{\"id\":\"c2\",\"type\":\"color\",\"source\":{\"hex\":\"#FF0000\"}}]}").toByteArray())
        stub.putStaticFile("cdn/assets/markups/frames.json",
            "{\"frames\":[{\"id\":\"f1\",\"previewUrl\":\"frames/f1.png\",\"images\":[{\"width\":64,\"height\":128,\"url\":\"frames/f1.png\"}]}]}".toByteArray())
        stub.putStaticFile("cdn/frames/f1.png", png(), "image/png")
        val open = Intent("com.telvero.android.media.capture.open").setPackage(app.packageName)
        assertEquals(MediaCaptureActivityV2::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        val controller = Robolectric.buildActivity(MediaCaptureActivityV2::class.java, open).setup()
        host = controller.get().supportFragmentManager.findFragmentById(R.id.media_capture_nav_host) as NavHostFragment
        return controller
    }

    private fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    private fun picture(name: String): File = File(app.cacheDir, name).apply { writeBytes(png()) }

    private fun png(): ByteArray {
        val bitmap = Bitmap.createBitmap(64, 128, Bitmap.Config.ARGB_8888).apply { eraseColor(ContextCompat.getColor(app, R.color.white)) }
        return java.io.ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps a loading button: its click listener sits on the button inside it. */
    private fun tap(button: View) {
        button.findViewById<View>(R.id.lbButton).performClick()
    }

    /** Runs the main looper until [read] gives a value: replies, downloads and saved files arrive later. */
    private fun <T> waitFor(read: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            read()?.let { return it }
            Thread.sleep(20)
        }
        return read() ?: throw AssertionError("the capture flow did not get there")
    }
}
