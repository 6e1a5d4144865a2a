package media

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Button
import androidx.camera.core.ImageCapture
import androidx.test.core.app.ApplicationProvider
import app.companion.AppTest
import app.companion.AppUnderTest.idleUntil as await
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.ui_components.activities.CameraXPhotoActivity
import com.telvero.android.ui_components.activities.CropPhotoActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A profile photo as the sign-up and profile screens take it (TelveroApp, their intents): the camera
 * screen returns the photo it saved, and the crop screen crops it to a square; a crop opened
 * without a photo ends with its failure result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class TakePhotoAndCropTest : AppTest() {

    private val app get() = ApplicationProvider.getApplicationContext<TelveroApp>()

    @Test
    fun aTakenPhotoIsCroppedToASquare() {
        val take = Intent("com.telvero.android.takephoto.open").setPackage(app.packageName)
        assertEquals(CameraXPhotoActivity::class.java.name, app.packageManager.resolveActivity(take, 0)!!.activityInfo.name)
        val camera = Robolectric.buildActivity(CameraXPhotoActivity::class.java, take).setup().get()
        // The camera device can't be had here: its capture reports the file it saved.
        val photo = File(app.cacheDir, "taken.png")
        photo.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        camera.imageSavedCallback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(photo)))
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        val taken = shadowOf(camera).resultIntent.data!!

        val crop = Intent("com.telvero.android.cropphoto.open").setPackage(app.packageName).putExtra("extra-photo-uri", taken)
        assertEquals(CropPhotoActivity::class.java.name, app.packageManager.resolveActivity(crop, 0)!!.activityInfo.name)
        val cropper = Robolectric.buildActivity(CropPhotoActivity::class.java, crop).setup().get()
        val done = cropper.findViewById<Button>(R.id.crop_photo_btn_done)
        // Done is enabled once the photo is loaded into the crop view.
        await { done.isEnabled }
        done.performClick()
        await { cropper.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).resultCode)
        val cropped = BitmapFactory.decodeFile(shadowOf(cropper).resultIntent.data!!.path)
        assertEquals(40, cropped.width)
        assertEquals(40, cropped.height)
    }

    @Test
    fun aCropWithoutAPhotoEndsWithItsFailureResult() {
        val crop = Intent("com.telvero.android.cropphoto.open").setPackage(app.packageName)
        val cropper = Robolectric.buildActivity(CropPhotoActivity::class.java, crop).setup().get()
        await { cropper.isFinishing }
        assertEquals(-2, shadowOf(cropper).resultCode)
    }
}
