/*
 * Renders a URL as a 170x170 QR code bitmap with ZXing and publishes the outcome, either a bitmap
 * or an error, through qrCodeResult. It also forwards screen-view analytics events. getQRCode
 * stores the URL in qrCodeContent before launching the encode, so callers can read the content at
 * once.
 */
package app.fields

import android.graphics.Bitmap
import android.graphics.Color.BLACK
import android.graphics.Color.WHITE
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.SendAnalyticsEvent
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import audiomessage.AudioResult
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.launch

class QRCodeViewModel(
    private val qrCodeGenerator: QRCodeWriter,
    private val analyticsTracker: SendAnalyticsEvent
) : ViewModel() {

    val qrCodeResult = MutableLiveData<AudioResult>()
    var qrCodeContent: String? = null

    /** Draws a QR code of [url] into a bitmap and emits it to [qrCodeResult] */
    fun getQRCode(url: String) {
        qrCodeContent = url
        viewModelScope.launch {
            val width = 170
            val height = 170
            val qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            // The hints encode the text as UTF-8, keep a one-module quiet zone and use error
            // correction level Q.
            val mapHintsForQRCode = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1, EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.Q)

            try {
                val byteMatrix = qrCodeGenerator.encode(url, BarcodeFormat.QR_CODE, width, height, mapHintsForQRCode)
                // The matrix is read at the same 170x170 coordinates as the bitmap, so each set
                // bit becomes one black pixel and every other pixel is white.
                for (i in 0 until width) {
                    for (j in 0 until height) {
                        qrBitmap.setPixel(i, j, if (byteMatrix[i, j]) BLACK else WHITE)
                    }
                }
            } catch (e: WriterException) {
                Log.e(TAG, TAG + ": " + e.message)
                // A WriterException without a message still yields a readable error text, and
                // return@launch skips the success emission below.
                val resultMessage = e.message ?: "Unknown QR Code Writer Exception Error"
                qrCodeResult.value = AudioResult.Error(e, resultMessage)
                return@launch
            }

            qrCodeResult.value = AudioResult.Success(qrBitmap)
        }
    }

    fun logSettingsScreenAnalytics(screenName: String) {
        // The event is sent inside viewModelScope, so the launched work ends when the ViewModel is
        // cleared.
        viewModelScope.launch {
            analyticsTracker.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, screenName)
        }
    }

    private companion object {
        const val TAG = "QRCodeViewModel"
    }
}
