package media

import analytics2.ChatAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.R
import com.telvero.android.service.media.ui.PhotoViewerActivity
import domain.auth.interactor.GetAuthTokenInteractor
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
import video.player.VideoPlayerViewModel

/** A photo from a chat opens full screen; its more-actions sheet reports the sender. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoViewerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theSenderIsReportedFromThePhoto() {
        val tracker = AnalyticsTracker(MixpanelAPI.getInstance(app, "photo-test", false), FirebaseAnalytics.getInstance(app))
        val tokens = GetAuthTokenInteractor(nothing())
        startKoin {
            androidContext(app)
            modules(module {
                viewModel { VideoPlayerViewModel(SendAnalyticsEvent(tracker), tokens) }
                single { ChatAnalyticsInteractor(SendAnalyticsEvent(tracker), tokens) }
            })
        }
        val photo = File(app.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val args = PhotoViewerArgs(photo.path, reportArgs = MediaReportArgs(7, "Kim", false, 42))
        val open = Intent("com.telvero.android.photoviewer.open").setPackage(app.packageName)
            .putExtra("extra-photo-viewer-args", args)
        assertEquals(PhotoViewerActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(PhotoViewerActivity::class.java, open).setup().get()

        activity.findViewById<View>(R.id.photo_view_btn_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, sheetRow(activity, R.id.sheet_more_media_actions_report_user).visibility)
        sheetRow(activity, R.id.sheet_more_media_actions_report_user).performClick()
        val report = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.telvero.android.conversations.report.open", report.intent.action)
        assertEquals(100, report.requestCode)
        assertEquals(ReportTarget.User(7, 42, "Kim", false), report.intent.getParcelableExtra<ReportTarget>("extra-report-type"))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    private fun sheetRow(activity: PhotoViewerActivity, id: Int): View =
        activity.supportFragmentManager.fragments.last().requireView().findViewById(id)
}
