/*
 * Opens PhotoViewerActivity through its intent action, with a real PNG on disk and a Koin graph
 * built in openFromChat. The tests then use the more-actions sheet. Saving makes one insert into
 * the external images collection and copies the file's bytes. Reporting starts the report screen
 * for a result with a user target. openFromChat starts Koin and tearDown stops it, so each test
 * may call openFromChat only once, because Koin can't start while a context is running.
 */
package media

import analytics2.ChatAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.file.media.AndroidFileStore
import app.file.media.MediaDownloader
import app.file.media.MediaToDeviceSaver
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.R
import com.telvero.android.service.media.ui.PhotoViewerActivity
import domain.auth.interactor.GetAuthTokenInteractor
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Proxy
import navargs.MediaReportArgs
import navargs.PhotoViewerArgs
import navargs.ReportTarget
import org.junit.After
import org.junit.Assert.assertEquals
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
import video.player.VideoPlayerViewModel

/** A photo from a chat opens full screen; its more-actions sheet reports the sender or saves it to the device photos. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoViewerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Builds a dynamic proxy of interface T whose every call, including toString, equals and
     * hashCode, returns null. A call to a method with a primitive return type would throw
     * NullPointerException.
     */
    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @After
    fun tearDown() {
        stopKoin()
    }

    private val photo = File(app.cacheDir, "photo.png")

    /** Opens a chat photo from Kim by the photo viewer's intent, with the viewer's parts in Koin. */
    private fun openFromChat(): PhotoViewerActivity {
        val tracker = AnalyticsTracker(MixpanelAPI.getInstance(app, "photo-test", false), FirebaseAnalytics.getInstance(app))
        val tokens = GetAuthTokenInteractor(nothing())
        startKoin {
            androidContext(app)
            modules(module {
                viewModel { VideoPlayerViewModel(SendAnalyticsEvent(tracker), tokens) }
                single { ChatAnalyticsInteractor(SendAnalyticsEvent(tracker), tokens) }
                single { MediaToDeviceSaver(app, MediaDownloader(AndroidFileStore(app), nothing())) }
            })
        }
        // A 4×4 bitmap compressed as PNG at quality 100 gives the viewer a decodable image. These
        // file bytes are what the save test expects in the copied stream.
        photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val args = PhotoViewerArgs(photo.path, reportArgs = MediaReportArgs(7, "Kim", false, 42))
        val open = Intent("com.telvero.android.photoviewer.open").setPackage(app.packageName)
            .putExtra("extra-photo-viewer-args", args)
        // Checks that the manifest maps the viewer's action to PhotoViewerActivity before the
        // activity is built from the same intent.
        assertEquals(PhotoViewerActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(PhotoViewerActivity::class.java, open).setup().get()
    }

    @Test
    fun thePhotoIsSavedToTheDevicePhotos() {
        val images = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val copy = ByteArrayOutputStream()
        // The host's content resolver numbers its first insert 1.
        shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(images, "1"), copy)
        val activity = openFromChat()

        activity.findViewById<View>(R.id.photo_view_btn_more).performClick()
        // Idling lets the sheet fragment's transaction commit so that sheetRow can find its view.
        shadowOf(Looper.getMainLooper()).idle()
        sheetRow(activity, R.id.sheet_more_media_actions_save_to_device).performClick()
        // Polls up to 500 times with 20 ms sleeps, about 10 seconds, and stops at the first toast.
        // If none shows, the assertions below fail rather than this loop.
        for (i in 1..500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getLatestToast() != null) break
            Thread.sleep(20)
        }

        assertEquals(activity.getString(R.string.photo_saved_success), ShadowToast.getTextOfLatestToast())
        // single() also fails if the save made more than one insert.
        assertEquals(images, shadowOf(app.contentResolver).insertStatements.single().uri)
        assertEquals(photo.readBytes().toList(), copy.toByteArray().toList())
    }

    @Test
    fun theSenderIsReportedFromThePhoto() {
        val activity = openFromChat()

        activity.findViewById<View>(R.id.photo_view_btn_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, sheetRow(activity, R.id.sheet_more_media_actions_report_user).visibility)
        sheetRow(activity, R.id.sheet_more_media_actions_report_user).performClick()
        val report = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.telvero.android.conversations.report.open", report.intent.action)
        assertEquals(100, report.requestCode)
        // The target holds the report args' values in another order: MediaReportArgs(7, "Kim",
        // false, 42) becomes User(7, 42, "Kim", false).
        assertEquals(ReportTarget.User(7, 42, "Kim", false), report.intent.getParcelableExtra<ReportTarget>("extra-report-type"))
        // Starting the report screen sets no result on the viewer, so it keeps the default
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    /**
     * Takes the last fragment held by the activity's manager, which the tests expect to be the
     * more-actions sheet once the main looper has idled. requireView throws if that fragment has
     * no view.
     */
    private fun sheetRow(activity: PhotoViewerActivity, id: Int): View =
        activity.supportFragmentManager.fragments.last().requireView().findViewById(id)
}
