package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.a_2
import androidx.fragment.app.p_2
import androidx.fragment.app.q_2
import app.observer.TaggedHolder
import com.telvero.android.R
import java.io.IOException

/**
 * Shared media-picking helpers; implementers inherit these defaults along with the camera
 * permission check.
 */
interface MediaPicker : PermissionChecker {

    fun buildIntent(type: MediaType) : Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // For BOTH no MIME type is set, so the picker is not narrowed by type.
        if (type != MediaType.BOTH) {
            val mime = when (type) {
                MediaType.PHOTO -> "image/*"
                MediaType.VIDEO -> "video/*"
                else -> "image/* video/*"
            }
            intent.type = mime
        }
        return intent
    }

    fun canHandle(context: Context, intent: Intent) : Boolean {
        return intent.resolveActivity(context.packageManager) != null
    }

    fun decodeBitmap(mediaUri: Uri, context: Context) : Bitmap? {
        return try {
            // ImageDecoder needs API 28 (P); older releases fall back to the deprecated MediaStore
            // getBitmap.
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

    fun buildIntentFor(context: Context, type: MediaType) : Intent? {
        val intent = buildIntent(type)
        // When no activity resolves the intent, null is returned so callers skip launching.
        if (!canHandle(context, intent)) {
            return null
        }
        val title = context.getString(R.string.sheet_add_photo_choose_a_photo)
        return Intent.createChooser(intent, title)
    }

    fun deliverPickedMedia(result: a_2, mimeType: String?, action: (Uri, Int) -> Unit) {
        // A cancelled or failed result delivers nothing, and the action is not invoked.
        if (result.x != Activity.RESULT_OK) {
            return
        }

        result.y?.data?.let { uri ->
            // 0 marks a photo, 1 a video; an unknown type counts as a photo
            when {
                mimeType?.startsWith("image") != false -> action(uri, 0)
                mimeType?.startsWith("video") == true -> action(uri, 1)
                else -> { /* ignore content other than image or video */ }
            }
        }
    }

    fun deliverPickedUri(result: a_2, action: (Uri) -> Unit) {
        if (result.x != Activity.RESULT_OK) {
            return
        }

        result.y?.data?.let { uri ->
            action(uri)
        }
    }

    fun launchPicker(launcher: p_2, context: Context, mediaType: MediaType) {
        // With no handling activity nothing launches and the caller is not told.
        val pickerIntent = buildIntentFor(context, mediaType) ?: return
        launcher.a(pickerIntent)
    }

    fun requestCameraPermission(host: q_2, permission: String, callback: (Boolean) -> Unit): TaggedHolder {
        return super.registerPermissionLauncher(host, permission, callback)
    }

    fun launchCameraOrPermission(context: Context,
                                 intent: Intent,
                                 externalMediaProducerLauncher: p_2,
                                 cameraPermissionLauncher: TaggedHolder) {
        // Without permission the intent is not launched here; only the permission request runs.
        if (hasCameraPermission(context)) {
            externalMediaProducerLauncher.a(intent)
        } else {
            cameraPermissionLauncher.launch()
        }
    }

    enum class MediaType {
        PHOTO,
        VIDEO,
        BOTH
    }
}
