/*
 * Lets a UI component pick photos or videos through a system chooser, or capture through the
 * camera. Every interface default forwards to the static helper, which holds the logic. To pick, a
 * caller builds a GET_CONTENT intent, checks that some activity can resolve it, wraps it in a
 * titled chooser and launches it. The activity result comes back through deliverPickedMedia or
 * deliverPickedUri, which drop non-OK results and results without a URI. Camera capture launches
 * the given intent only when hasCameraPermission, inherited from PermissionChecker, is true;
 * otherwise it launches the permission request instead.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.telvero.android.R
import java.io.IOException

interface MediaPicker : PermissionChecker {

    fun buildIntent(type: MediaType) : Intent = MediaPickerHelper.createGetContentIntent(type)

    fun canHandle(context: Context, intent: Intent) : Boolean = MediaPickerHelper.canResolve(context, intent)

    fun decodeBitmap(mediaUri: Uri, context: Context) : Bitmap? = MediaPickerHelper.decodeBitmap(mediaUri, context)

    /**
     * The helper calls back into this picker's own buildIntent and canHandle, so overriding either
     * one changes the intent built here.
     */
    fun buildIntentFor(context: Context, type: MediaType) : Intent? = MediaPickerHelper.buildPickerIntent(this, context, type)

    fun deliverPickedMedia(result: ActivityResult, mimeType: String?, action: (Uri, Int) -> Unit) =
        MediaPickerHelper.deliverPickedMedia(result, mimeType, action)

    fun deliverPickedUri(result: ActivityResult, action: (Uri) -> Unit) = MediaPickerHelper.deliverPickedUri(result, action)

    /**
     * Nothing is launched when buildIntentFor returns null.
     */
    fun launchPicker(launcher: ActivityResultLauncher<Intent>, context: Context, mediaType: MediaType) =
        MediaPickerHelper.launchPicker(this, launcher, context, mediaType)

    fun requestCameraPermission(host: Fragment, permission: String, callback: (Boolean) -> Unit): PermissionLauncher =
        registerPermissionLauncher(host, permission, callback)

    fun launchCameraOrPermission(context: Context,
                                 intent: Intent,
                                 externalMediaProducerLauncher: ActivityResultLauncher<Intent>,
                                 cameraPermissionLauncher: PermissionLauncher) =
        MediaPickerHelper.openCamera(this, context, intent, externalMediaProducerLauncher, cameraPermissionLauncher)

    enum class MediaType {
        PHOTO,
        VIDEO,
        BOTH
    }

    /**
     * The pickers' default behaviour in static form, for implementers that override a default
     * and still want the base one, and for callers that act on a picker from outside.
     */
    object MediaPickerHelper {

        @JvmStatic
        fun createGetContentIntent(type: MediaType) : Intent {
            val intent = Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            // For BOTH the MIME type is left open and narrowed to images and videos by the MIME types extra.
            if (type == MediaType.BOTH) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            }
            val mime = when (type) {
                MediaType.PHOTO -> "image/*"
                MediaType.VIDEO -> "video/*"
                else -> "*/*"
            }
            intent.type = mime
            return intent
        }

        @JvmStatic
        fun canResolve(context: Context, intent: Intent) : Boolean {
            // resolveActivity returns null when no installed activity matches, so false means no
            // app can take the intent.
            return intent.resolveActivity(context.packageManager) != null
        }

        @JvmStatic
        fun decodeBitmap(mediaUri: Uri, context: Context) : Bitmap? {
            return try {
                // ImageDecoder is used from API 28; older versions fall back to MediaStore's
                // getBitmap. Only an IOException turns into a null result; any other exception
                // propagates to the caller.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val source = ImageDecoder.createSource(context.contentResolver, mediaUri)
                    ImageDecoder.decodeBitmap(source)
                } else {
                    MediaStore.Images.Media.getBitmap(context.contentResolver, mediaUri)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun buildPickerIntent(picker: MediaPicker, context: Context, type: MediaType) : Intent? {
            val intent = picker.buildIntent(type)
            // A null return means no app can handle the intent, and launchPicker then skips the
            // launch.
            if (!picker.canHandle(context, intent)) {
                return null
            }
            val title = context.getString(R.string.sheet_add_photo_choose_a_photo)
            return Intent.createChooser(intent, title)
        }

        @JvmStatic
        fun deliverPickedMedia(result: ActivityResult, mimeType: String?, action: (Uri, Int) -> Unit) {
            if (result.resultCode != Activity.RESULT_OK) {
                return
            }

            // A missing URI delivers nothing. Traced cases: a null mimeType makes the first test
            // `null != false`, which is true, so it is delivered with 0. "image/png" is delivered
            // with 0 and "video/mp4" with 1. "audio/mpeg" fails both tests and is dropped.
            result.data?.data?.let { uri ->
                // 0 marks a photo, 1 a video; an unknown type counts as a photo
                when {
                    mimeType?.startsWith("image") != false -> action(uri, 0)
                    mimeType?.startsWith("video") == true -> action(uri, 1)
                    else -> { /* ignore content other than image or video */ }
                }
            }
        }

        @JvmStatic
        fun deliverPickedUri(result: ActivityResult, action: (Uri) -> Unit) {
            if (result.resultCode != Activity.RESULT_OK) {
                return
            }

            result.data?.data?.let { uri ->
                action(uri)
            }
        }

        @JvmStatic
        fun launchPicker(picker: MediaPicker, launcher: ActivityResultLauncher<Intent>, context: Context, mediaType: MediaType) {
            val pickerIntent = picker.buildIntentFor(context, mediaType) ?: return
            launcher.launch(pickerIntent)
        }

        @JvmStatic
        fun requestCameraPermission(host: Fragment, permission: String, callback: (Boolean) -> Unit): PermissionLauncher {
            // host must itself implement MediaPicker; otherwise the cast throws
            // ClassCastException. The same fragment is also passed as the registration host.
            return (host as MediaPicker).registerPermissionLauncher(host, permission, callback)
        }

        @JvmStatic
        fun openCamera(picker: MediaPicker,
                       context: Context,
                       intent: Intent,
                       externalMediaProducerLauncher: ActivityResultLauncher<Intent>,
                       cameraPermissionLauncher: PermissionLauncher) {
            // Exactly one launch happens per call: either the capture intent or the permission
            // request, never both.
            if (picker.hasCameraPermission(context)) {
                externalMediaProducerLauncher.launch(intent)
            } else {
                cameraPermissionLauncher.launch()
            }
        }
    }
}
