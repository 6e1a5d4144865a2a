/*
 * Before each test, builds a fresh Koin graph and writes a 64-byte local file. Each test opens
 * VideoPlayerActivity through its intent action with args for that local path. The tests check
 * playback set-up, saving through the more-actions sheet into the external videos collection, and
 * reporting with a message target. setUp's startKoin and tearDown's stopKoin must pair up, since
 * Koin can't start while a context is running.
 */
package media

import analytics2.ChatAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.auth.AuthDatabase
import app.companion.AppUnderTest.idleUntil
import app.file.media.FileStore
import app.file.media.MediaDownloader
import app.file.media.MediaToDeviceSaver
import app.files.FileRepository
import auth.session.ExoMediaSourceFactory
import authstore.AuthTokenStore
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.R
import com.telvero.android.service.media.ui.VideoPlayerActivity
import domain.auth.interactor.GetAuthTokenInteractor
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Proxy
import navargs.MediaReportArgs
import navargs.ReportTarget
import navargs.VideoPlayerArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import sticker.source.StickerFileLoader
import sticker.source.StickerPackSource
import video.player.VideoPlayerViewModel

/**
 * A video from a chat opens in the player, as the chat sends it: it plays the local file, saves
 * it to the device's videos and reports the message from the more-actions sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoPlayerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Dynamic proxy of T: every call returns null, and a call to a method with a primitive return
     * type throws NullPointerException.
     */
    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private val video = File(app.cacheDir, "clip.mp4")

    @Before
    fun setUp() {
        val tracker = AnalyticsTracker(MixpanelAPI.getInstance(app, "video-test", false), FirebaseAnalytics.getInstance(app))
        val tokens = GetAuthTokenInteractor(nothing())
        startKoin {
            androidContext(app)
            modules(module {
                viewModel { VideoPlayerViewModel(SendAnalyticsEvent(tracker), tokens) }
                single { ChatAnalyticsInteractor(SendAnalyticsEvent(tracker), tokens) }
                // ExoMediaSourceFactory is registered under the StickerFileLoader type, so only
                // lookups for that type find it.
                single<StickerFileLoader> { ExoMediaSourceFactory(app, nothing<StickerPackSource>(), AuthTokenStore(nothing<AuthDatabase>())) }
                single { MediaToDeviceSaver(app, MediaDownloader(nothing<FileStore>(), nothing<FileRepository>())) }
            })
        }
        // Fills the file with bytes 0 to 63. The file isn't a playable clip; its contents serve
        // the save test's byte-for-byte copy check.
        video.writeBytes(ByteArray(64) { it.toByte() })
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Opens the player the way the chat does for a video kept on the device. */
    private fun openFromChat(): VideoPlayerActivity {
        val args = VideoPlayerArgs(
            url = video.path,
            reportArgs = MediaReportArgs(7, "Kim", false, 42),
            isHeaderRequired = false,
            isHttpProtocolRequired = false,
        )
        val open = Intent("com.telvero.android.videoplayer.open").setPackage(app.packageName)
            .putExtra("extra-video-player-args", args)
        assertEquals(VideoPlayerActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(VideoPlayerActivity::class.java, open).setup().get()
    }

    private fun sheetRow(activity: VideoPlayerActivity, id: Int): View =
        activity.supportFragmentManager.fragments.last().requireView().findViewById(id)

    @Test
    fun aChatVideoPlaysFromItsLocalFile() {
        val activity = openFromChat()
        // player is nullable on the activity and is expected to exist after setup(). Its media
        // item is read only after idleUntil sees one set.
        val player = activity.player!!
        idleUntil { player.currentMediaItem != null }

        // assertSame proves the view shows this very player instance, not merely an equal one.
        assertSame(player, activity.findViewById<PlayerView>(R.id.player_view).player)
        assertEquals(Uri.fromFile(video), player.currentMediaItem!!.localConfiguration!!.uri)
        // playWhenReady true means playback starts without a tap once the player is ready.
        assertTrue(player.playWhenReady)
    }

    @Test
    fun theVideoIsSavedToTheDeviceVideos() {
        val videos = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val copy = ByteArrayOutputStream()
        // The host's content resolver numbers its first insert 1.
        shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(videos, "1"), copy)
        val activity = openFromChat()

        activity.findViewById<View>(R.id.player_btn_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        sheetRow(activity, R.id.sheet_more_media_actions_save_to_device).performClick()
        // Waits for the success toast, which is how the save reports that it has finished.
        idleUntil { ShadowToast.getLatestToast() != null }

        assertEquals(activity.getString(R.string.video_saved_success), ShadowToast.getTextOfLatestToast())
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(videos, insert.uri)
        // The display name is taken from the file's name, so the saved entry keeps clip.mp4.
        assertEquals("clip.mp4", insert.contentValues.getAsString(MediaStore.Video.Media.DISPLAY_NAME))
        assertEquals(video.readBytes().toList(), copy.toByteArray().toList())
    }

    @Test
    fun theMessageIsReportedFromTheVideo() {
        val activity = openFromChat()

        activity.findViewById<View>(R.id.player_btn_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        sheetRow(activity, R.id.sheet_more_media_actions_report_message).performClick()

        // Takes the next intent started for a result off the shadow's queue. A null here fails on
        // the next line.
        val report = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.telvero.android.conversations.report.open", report.intent.action)
        assertEquals(100, report.requestCode)
        // The message target swaps the report args' first and last numbers: MediaReportArgs(7,
        // "Kim", false, 42) becomes Message(42, 7, "Kim", false).
        assertEquals(ReportTarget.Message(42, 7, "Kim", false), report.intent.getParcelableExtra<ReportTarget>("extra-report-type"))
    }
}
