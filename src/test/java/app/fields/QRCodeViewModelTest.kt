/*
 * Asks QRCodeViewModel, built with zxing's QRCodeWriter, for the link's QR code and drains the
 * main looper for the posted result. It then decodes the bitmap with zxing's QRCodeReader and
 * compares the text with the link.
 */
package app.fields

import analytics2.SendAnalyticsEvent
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import audiomessage.AudioResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The profile's QR code screen: the magic-code link is drawn as a QR code that reads back as the link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QRCodeViewModelTest {

    @Test
    fun theQrCodeReadsBackAsTheLink() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val analytics = SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(context, "qr-test", false), FirebaseAnalytics.getInstance(context)))
        val viewModel = QRCodeViewModel(QRCodeWriter(), analytics)
        val link = "https://app.service.example/magic/AB12CD"

        viewModel.getQRCode(link)
        shadowOf(Looper.getMainLooper()).idle()

        // The cast throws if qrCodeResult holds anything but AudioResult.Success, failing the test
        // there.
        val bitmap = (viewModel.qrCodeResult.value as AudioResult.Success).bitmap
        // One ARGB int per pixel, row by row, with the bitmap width as the stride.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // RGBLuminanceSource turns the ARGB pixels into grey levels, and HybridBinarizer turns
        // those into black and white; decode throws NotFoundException if no code is found.
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        assertEquals(link, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }
}
