package media

import analytics2.AuthTokenUserTypeProvider
import analytics2.SendAnalyticsEvent
import android.app.Application
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.camera.DisplayInfo
import app.di3.MediaCaptureControllerFactory
import app.file.media.AccountHolder
import app.file.media.AndroidFileStore
import app.file.media.ClientHolder
import app.file.media.FileStore
import app.file.media.ProfileHolder
import app.files.StoreFlows
import app.media.capture.VideoSnapShotGeneratorImpl
import app.media.validator.ImageValidatorImpl
import app.videocall2.DispatcherHolder
import cinema.cinemaModule
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.R
import com.telvero.android.conversations.media_capture.MediaCaptureActivityV2
import com.telvero.android.conversations.media_capture.MediaCaptureFragment
import com.telvero.android.conversations.media_capture.MediaCaptureResultHandler
import com.telvero.android.conversations.media_capture.PhotoReviewerFragment
import domain.auth.interactor.GetAuthTokenInteractor
import navargs.PhotoResult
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
import org.robolectric.annotation.GraphicsMode
import service.media.MediaPackageInteractor
import java.awt.image.BufferedImage
import java.io.File
import java.lang.reflect.Proxy
import javax.imageio.ImageIO

/**
 * A photo taken on the capture screen opens in the photo reviewer; Send bakes the reviewed screen
 * into a new picture and the capture activity returns it, packaged with its size, to the chat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoReviewTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aTakenPhotoIsReviewedAndSentToTheChat() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val store = AndroidFileStore(app)
        val validator = ImageValidatorImpl(app.contentResolver, store)
        val auth = Proxy.newProxyInstance(AuthRepository::class.java.classLoader, arrayOf(AuthRepository::class.java)) { _, _, _ -> null } as AuthRepository
        val tracker = AnalyticsTracker(MixpanelAPI.getInstance(app, "review-test", false), FirebaseAnalytics.getInstance(app))
        val flows = Proxy.newProxyInstance(StoreFlows::class.java.classLoader, arrayOf(StoreFlows::class.java)) { _, _, _ -> null } as StoreFlows
        startKoin {
            androidContext(app)
            modules(cinemaModule, module {
                factory(definition = MediaCaptureControllerFactory)
                single<FileStore> { store }
                scope<MediaCaptureFragment> { scoped { DisplayInfo() } }
                single { DispatcherHolder() }
                single { MediaPackageInteractor(validator, validator, VideoSnapShotGeneratorImpl(store)) }
                single { AccountHolder(flows) }
                single { ClientHolder(flows) }
                single { ProfileHolder(flows) }
                single { AuthTokenUserTypeProvider(SendAnalyticsEvent(tracker), GetAuthTokenInteractor(auth)) }
            })
        }
        val activity = Robolectric.buildActivity(MediaCaptureActivityV2::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.media_capture_nav_host) as NavHostFragment
        val capture = navHost.childFragmentManager.primaryNavigationFragment as MediaCaptureFragment

        // The camera hands its picture to the capture screen, which opens the reviewer.
        val photo = File(app.cacheDir, "taken.jpg")
        ImageIO.write(BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        MediaCaptureResultHandler(capture).invoke(Uri.fromFile(photo), 0)
        shadowOf(Looper.getMainLooper()).idle()
        val reviewer = navHost.childFragmentManager.primaryNavigationFragment as PhotoReviewerFragment

        reviewer.binding.btnSend.findViewById<Button>(R.id.lbButton).performClick()
        // The picture is saved off the main thread; its result comes back through the looper.
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(activity.isFinishing)
        assertEquals(3000, shadowOf(activity).resultCode)
        val sent = shadowOf(activity).resultIntent.getParcelableExtra<PhotoResult>("extra-photo-result")!!
        assertTrue(File(sent.absoluteUrl).exists())
        val root = reviewer.binding.root
        assertEquals(root.width, sent.width)
        assertEquals(root.height, sent.height)
        // The taken picture was a temp file: the reviewer removes it once the new one is sent.
        assertFalse(photo.exists())
    }
}
