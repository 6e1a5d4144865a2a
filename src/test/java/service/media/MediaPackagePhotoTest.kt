/*
 * Packages a photo file through MediaPackagePhotoCoroutine, using an interactor built from the
 * real file-store, image-validator and snapshot classes. Checks that the result keeps the file's
 * path and pixel size, and that a null Uri yields null.
 */
package service.media

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.file.media.AndroidFileStore
import app.media.capture.VideoSnapShotGeneratorImpl
import app.media.validator.ImageValidatorImpl
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

/** A captured photo is packaged for the chat with its local path and pixel size. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPackagePhotoTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store = AndroidFileStore(app)
    private val validator = ImageValidatorImpl(app.contentResolver, store)
    private val interactor = MediaPackageInteractor(validator, validator, VideoSnapShotGeneratorImpl(store))

    @Test
    fun capturedPhotoIsPackagedWithItsSize() = runBlocking {
        val photo = File(app.cacheDir, "capture.jpg")
        // Written with the JVM's ImageIO as a 40×30 JPEG, so the packaged width and height can be
        // checked as 40 and 30.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo)

        val result = MediaPackagePhotoCoroutine(Uri.fromFile(photo), interactor).invoke()!!

        assertEquals(photo.path, result.absoluteUrl)
        assertEquals(40, result.width)
        assertEquals(30, result.height)
    }

    @Test
    fun noPhotoGivesNoPackage() = runBlocking {
        assertNull(MediaPackagePhotoCoroutine(null, interactor).invoke())
    }
}
