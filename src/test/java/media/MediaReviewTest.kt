package media

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.widget.EditText
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.post
import com.telvero.android.conversations.media_capture.tray.emoji.EvneTroFragment
import com.telvero.android.conversations.media_capture.tray.gif.GifTrayFragment
import com.telvero.android.conversations.media_capture.tray.sticker.StickerTrayFragment
import gifs.GifState
import stickers.StickerPackStickerViewHolder
import stickers.StickersFragment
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
import com.telvero.android.domain.file.model.FileDownloadState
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
 * and frames, and the video comes back to the chat packaged (result 1000). Each page of the video's
 * media tray (stickers, GIFs, emojis) hands its pick to the video; a video with text or a GIF is
 * merged by ffmpeg before it goes back. The photo reviewer opens no media tray: its tools are text,
 * brush, the frames screen and a filter that dims the frame.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class MediaReviewTest : AppTest() {

    companion object {
        /** A 1x1 GIF, as the GIF provider serves them. */
        private val GIF = byteArrayOf(0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, 0x80.toByte(), 0, 0, 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(),
            0, 0, 0, 0x21, 0xF9.toByte(), 4, 0, 0, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B)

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
        camera.cameraController.fileEvents.value = CaptureMode.PHOTO to picture("taken.png")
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
        camera.cameraController.fileEvents.value = CaptureMode.VIDEO to video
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
    fun aFontTheCdnLacksEndsTheEditorsDownloadAsFailed() {
        openCapture()
        stub.putStaticFile("cdn/assets/markups/fonts.json",
            "{\"fonts\":[{\"name\":\"Gone\",\"url\":\"fonts/gone.ttf\",\"previewUrl\":\"fonts/gone.png\"}]}".toByteArray())
        val reviewer = reviewVideo(File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) })

        reviewer.binding.imgText.performClick()
        val editor = reviewer.childFragmentManager.findFragmentById(R.id.editTextContainer) as AddTextFragment
        // The failed download is reported, so the editor leaves its download view for an error.
        waitFor { editor.viewModel.fileStore.preferences.value as? FileDownloadState.Failed }
        assertEquals(View.GONE, editor.binding.viewDownload.root.visibility)
    }

    @Test
    fun anEmojiPickedInItsTrayGoesOnTheVideo() {
        openCapture()
        stub.putStaticFile("cdn/assets/markups/emojis.json", "{\"emojis\":[\"\uD83D\uDE00\",\"\uD83D\uDC4D\"]}".toByteArray())
        val reviewer = reviewVideo(File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) })

        reviewer.binding.imgMedia.performClick()
        val tray = openTray(reviewer)
        // The emoji category opens the emoji page, which lists the CDN's emojis; a tap on one hands
        // it through the tray to the reviewer, which lays it on the video as text and closes the tray.
        tapCategory(tray, 2)
        val page = waitFor { trayPage(tray) as? EvneTroFragment }
        val list = page.binding.secondRecyclerView
        waitFor { list.adapter?.itemCount?.takeIf { it == 2 } }
        itemOf(list, 0).performClick()
        idle()
        val emoji = reviewer.stickerViews.single() as TextView
        assertEquals("\uD83D\uDE00", emoji.text.toString())
        assertTrue(emoji.parent === reviewer.binding.root)
        assertTrue(tray.isRemoving || !tray.isAdded)
    }

    @Test
    fun aStickerPickedInItsTrayGoesOnTheVideo() {
        stub.putStaticFile("cdn/stickers/wave.png", png(), "image/png")
        val sticker = mapOf("id" to 73011, "stickerPackId" to 7301, "url" to "[{\"width\":384,\"height\":384,\"url\":\"stickers/wave.png\"}]",
            "thumbnailUrl" to "[]", "isActive" to true, "position" to 1, "metadata" to "wave", "updatedBy" to 1, "updatedAt" to "2024-01-01T00:00:00Z")
        stub.addItem("sticker_pack", "media-review", "7301", 0, mapOf("name" to "Waves", "category" to "fun", "description" to "",
            "partnerName" to "", "type" to "FREE", "metadata" to "", "sku" to "", "startsAt" to "2024-01-01T00:00:00Z",
            "expiresAt" to "2030-01-01T00:00:00Z", "stickers" to listOf(sticker), "updatedBy" to 1, "updatedAt" to "2024-01-01T00:00:00Z",
            "userStickerPackStatus" to "ADDED", "stickerCount" to 1, "thumbnailUrl" to "[]", "copyright" to "", "drawableId" to 0))
        stub.post("marketplace/purchase", family.parent, mapOf("id" to "7301", "type" to "sticker_pack"))
        openCapture()
        val reviewer = reviewVideo(File(app.cacheDir, "sticker.mp4").apply { writeBytes(ByteArray(16)) })

        reviewer.binding.imgMedia.performClick()
        val tray = openTray(reviewer)
        // The tray opens on the stickers: the parent's pack shows as a page of its stickers; a
        // tap on one hands its picture (a still one) through the tray to the reviewer, which lays it on the video.
        val page = waitFor { trayPage(tray) as? StickerTrayFragment }
        val pack = waitFor {
            layOut(page.requireView())
            page.childFragmentManager.fragments.filterIsInstance<StickersFragment>()
                .firstOrNull { it.arguments?.getInt("stickers_args_bundle") == 7301 && it.view != null }
        }
        val list = pack.binding.stickersList
        waitFor { list.adapter?.itemCount?.takeIf { it == 1 } }
        (itemHolder(list, 0) as StickerPackStickerViewHolder).binding.thirdView.performClick()
        idle()
        val picture = reviewer.stickerViews.single() as ImageView
        assertTrue(picture.parent === reviewer.binding.root)
        assertTrue(tray.isRemoving || !tray.isAdded)
    }

    @Test
    fun aGifPickedInItsTrayIsMergedIntoTheVideoThatGoesBackToTheChat() {
        stub.addGifCategory("review-gifs", 1000)
        stub.putStaticFile("cdn/gifs/dot.gif", GIF, "image/gif")
        val capture = openCapture()
        val recorded = recordedVideo("gif.mp4")
        val reviewer = reviewVideo(recorded)

        reviewer.binding.imgMedia.performClick()
        val tray = openTray(reviewer)
        tapCategory(tray, 1)
        val page = waitFor { trayPage(tray) as? GifTrayFragment }
        waitFor { page.viewModel.gifsLiveData.value as? GifState.Success }
        // The GIFs of a category come from the GIF provider, which can't be had here: the page's
        // GIF view reports the pick as its list does.
        page.binding.secondGifsView.onGifItemSelected!!(stub.baseUrl + "cdn/gifs/dot.gif", "{\"width\":16,\"height\":16}")
        idle()
        // The GIF shows on the video and is downloaded for the merge.
        val gif = waitFor { reviewer.overlays.singleOrNull() }
        assertTrue(File(gif.filePath).length() > 0)
        assertTrue(gif.view.parent === reviewer.binding.animatedMarkupsHolder)

        // Send: ffmpeg lays the screen and the GIF over the recorded video, and the merged video
        // goes back to the chat.
        tap(reviewer.binding.btnSend)
        waitFor { capture.get().takeIf { it.isFinishing } }
        assertEquals(1000, shadowOf(capture.get()).resultCode)
        val result = shadowOf(capture.get()).resultIntent.getParcelableExtra<VideoResult>("extra-video-result")!!
        assertTrue(result.absoluteUrl != recorded.path)
        assertEquals("64x128", videoSize(File(result.absoluteUrl)))
    }

    @Test
    fun aVideoWithTextIsMergedByFfmpegAndGoesBackToTheChat() {
        val capture = openCapture()
        val recorded = recordedVideo("text.mp4")
        val reviewer = reviewVideo(recorded)
        val tools = reviewer.binding

        // Text: the editor opens with a new field; Done lays the typed text on the video.
        val field = typeText(reviewer)
        assertTrue(field.parent === tools.root)
        assertTrue(reviewer.viewModel.textFields.contains(field))

        // Send: the screen with the text is merged over the recorded video by ffmpeg, and the
        // merged video is packaged and goes back to the chat.
        tap(tools.btnSend)
        waitFor { capture.get().takeIf { it.isFinishing } }
        assertEquals(1000, shadowOf(capture.get()).resultCode)
        val result = shadowOf(capture.get()).resultIntent.getParcelableExtra<VideoResult>("extra-video-result")!!
        assertTrue(result.absoluteUrl != recorded.path)
        assertEquals("64x128", videoSize(File(result.absoluteUrl)))
        assertTrue(File(result.previewUrl).exists())
    }

    /**
     * A 2 s clip picked from the gallery (another app, which hands it back as a content uri) with
     * a text on it: the reviewer gets the uri, ffmpeg merges the text over a copy of the clip that
     * the content resolver reads, and the merged video goes back to the chat.
     */
    @Test
    fun aVideoPickedFromTheGalleryWithTextIsMergedAndGoesBackToTheChat() {
        val capture = openCapture()
        val camera = waitFor { current() as? MediaCaptureFragment }
        val clip = recordedVideo("picked.mp4", seconds = 2)
        Robolectric.buildContentProvider(Gallery::class.java).create(Gallery.AUTHORITY)
        val gallery = ComponentName("com.example.gallery", "com.example.gallery.Picker")
        shadowOf(app.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(app.packageManager).addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("video/*")
        })

        camera.binding!!.mediaCaptureBrowseGallery.performClick()
        val picker = waitFor { shadowOf(capture.get()).nextStartedActivityForResult }
        shadowOf(capture.get()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://${Gallery.AUTHORITY}/${clip.name}")))
        val reviewer = waitFor { current() as? VideoReviewerFragment }
        typeText(reviewer)

        tap(reviewer.binding.btnSend)
        waitFor { capture.get().takeIf { it.isFinishing } }
        assertEquals(1000, shadowOf(capture.get()).resultCode)
        val result = shadowOf(capture.get()).resultIntent.getParcelableExtra<VideoResult>("extra-video-result")!!
        assertEquals("64x128", videoSize(File(result.absoluteUrl)))
        assertTrue(File(result.previewUrl).exists())
    }

    /** The gallery app's provider: its clips in the cache folder, by name, as video/mp4. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "video/mp4"
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

        companion object {
            const val AUTHORITY = "com.example.gallery.media"
        }
    }

    /** Opens the text editor on [reviewer], types a text and puts it on the video with Done; gives the field. */
    private fun typeText(reviewer: VideoReviewerFragment): EditText {
        reviewer.binding.imgText.performClick()
        val editor = reviewer.childFragmentManager.findFragmentById(R.id.editTextContainer) as AddTextFragment
        val field = waitFor { editor.editText }
        field.setText("Hello")
        tap(editor.binding.btnDone)
        idle()
        return field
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

    /** The camera reports [video] as recorded, and the video reviewer opens on it. */
    private fun reviewVideo(video: File): VideoReviewerFragment {
        val camera = waitFor { current() as? MediaCaptureFragment }
        camera.cameraController.fileEvents.value = CaptureMode.VIDEO to video
        return waitFor { current() as? VideoReviewerFragment }
    }

    /** A 64x128 video of [seconds] made by the host's ffmpeg, as the camera would record it. */
    private fun recordedVideo(name: String, seconds: Int = 1): File {
        val file = File(app.cacheDir, name)
        val ffmpeg = ProcessBuilder("ffmpeg", "-hide_banner", "-loglevel", "error", "-y", "-f", "lavfi",
            "-i", "testsrc=size=64x128:rate=10", "-t", "$seconds", "-pix_fmt", "yuv420p", file.path).redirectErrorStream(true).start()
        assertEquals(0, ffmpeg.waitFor())
        return file
    }

    /** The width and height of [video]'s picture, as ffprobe reads them. */
    private fun videoSize(video: File): String {
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
            "-of", "csv=p=0:s=x", video.path).redirectErrorStream(true).start()
        return probe.inputStream.bufferedReader().readText().trim().also { probe.waitFor() }
    }

    private fun openTray(reviewer: VideoReviewerFragment): MediaTrayFragment = waitFor {
        reviewer.childFragmentManager.findFragmentByTag(MediaTrayFragment::class.java.simpleName) as? MediaTrayFragment
    }

    /** The page the tray shows now. */
    private fun trayPage(tray: MediaTrayFragment): Fragment? =
        (tray.childFragmentManager.findFragmentById(R.id.fragment_container) as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment

    /** Taps the tray's category at [index] (stickers, GIFs, emojis). */
    private fun tapCategory(tray: MediaTrayFragment, index: Int) {
        val categories = tray.requireView().findViewById<RecyclerView>(R.id.secondView)
        categories.scrollToPosition(index)
        itemOf(categories, index).performClick()
    }

    private fun itemOf(list: RecyclerView, position: Int): View = itemHolder(list, position).itemView

    /** The row at [position] once [list] has laid it out. */
    private fun itemHolder(list: RecyclerView, position: Int): RecyclerView.ViewHolder = waitFor {
        list.findViewHolderForAdapterPosition(position).also { if (it == null) layOut(list) }
    }

    /** Lays [view] out at a phone's size where its window has not yet done so. */
    private fun layOut(view: View) {
        if (view.width > 0 && !view.isLayoutRequested) return
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(view.left, view.top, view.left + view.measuredWidth, view.top + view.measuredHeight)
    }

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
