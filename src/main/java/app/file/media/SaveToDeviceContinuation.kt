/*
 * Copies a local media file into shared device storage under the given name or the file's own
 * name, and reports the outcome as a Resource. On Q and later it inserts a pending MediaStore row
 * into the image, video or audio collection, streams the bytes through that row's URI and then
 * clears the pending flag. Below Q it writes straight into the matching public directory and asks
 * the media scanner to index the new file. The saver supplies the content resolver and context
 * that both paths use.
 */
package app.file.media

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.file.media.MediaToDeviceSaver.MediaType.AUDIO as MIME_Audio
import app.file.media.MediaToDeviceSaver.MediaType.PHOTO as MIME_Image
import app.file.media.MediaToDeviceSaver.MediaType.VIDEO as MIME_Video
import com.telvero.android.domain.Resource
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream

class SaveToDeviceContinuation(
    private val file: File,
    private val name: String?,
    private val saver: MediaToDeviceSaver,
    private val mediaType: MediaToDeviceSaver.MediaType,
) {
    operator fun invoke(): Resource<Unit> {
        val fileUri: Uri = Uri.fromFile(file)
        // The explicit name wins; otherwise the source file's own name (for example clip.mp4) is
        // reused as the display or destination name.
        val fileFinalName: String? = name ?: file.name
        val fileExtension: String? = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString())

        val mimeType: String = mediaType.mime

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                when (mediaType) {
                    MIME_Image -> {
                        put(MediaStore.Images.Media.DISPLAY_NAME, fileFinalName)
                        put(MediaStore.Images.Media.MIME_TYPE, "$mimeType/$fileExtension")
                        // A pending row is hidden from other apps until the copy finishes and the
                        // flag is reset to 0 below.
                        put(MediaStore.Images.Media.IS_PENDING, 1)
                    }

                    MIME_Video -> {
                        put(MediaStore.Video.Media.DISPLAY_NAME, fileFinalName)
                        put(MediaStore.Video.Media.MIME_TYPE, "$mimeType/$fileExtension")
                        put(MediaStore.Video.Media.IS_PENDING, 1)
                    }

                    MIME_Audio -> {
                        put(MediaStore.Audio.Media.DISPLAY_NAME, fileFinalName)
                        put(MediaStore.Audio.Media.MIME_TYPE, "$mimeType/$fileExtension")
                        put(MediaStore.Audio.Media.IS_PENDING, 1)
                        // Only audio gets a relative path; image and video rows go to the
                        // collection's default location.
                        put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/Playbox/")
                    }
                }
            }

            val collection = when (mediaType) {
                MIME_Image -> MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                MIME_Video -> MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                MIME_Audio -> MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            }

            // A null insert means no row exists yet, so there is nothing to clean up before
            // returning.
            val destUri: Uri = saver.contentResolver.insert(collection, values)
                ?: return Resource.ApiError(400, "Something went wrong with saving in device")

            val destination: OutputStream? = saver.contentResolver.openOutputStream(destUri)

            // The row was already inserted, so it is deleted here to avoid leaving an empty
            // pending entry behind.
            if (destination == null) {
                saver.contentResolver.delete(destUri, null, null)
                Resource.ApiError(400, "Could not open output stream")
            } else {

                var inputStream: InputStream? = null
                try {
                    inputStream = file.inputStream()
                    inputStream.copyTo(destination)

                } catch (e: Exception) {
                    // Removes the partly written row; the finally block still closes both streams
                    // before this return completes.
                    saver.contentResolver.delete(destUri, null, null)
                    return Resource.ApiError(400, "Could not copy the content to shared folder")
                } finally {
                    // Runs on both success and failure; closing the destination is what hands the
                    // written bytes to the provider.
                    inputStream?.close()
                    destination.flush()
                    destination.close()
                }

                // Clearing first makes the update change only the pending flag. IS_PENDING is the
                // same column in all three collections, so the Images constant works for video and
                // audio too.
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                saver.contentResolver.update(destUri, values, null, null)
                Resource.Success(Unit)
            }

        } else {

            // Maps the media type to a public directory, with audio going into a Playbox folder
            // under Music.
            fun setDirectoryURI(): Pair<String, File> {
                val directoryForFile = when (mediaType) {
                    MIME_Image -> Environment.DIRECTORY_PICTURES
                    MIME_Video -> Environment.DIRECTORY_MOVIES
                    MIME_Audio -> Environment.DIRECTORY_MUSIC + "/Playbox/"
                }
                return directoryForFile to Environment.getExternalStoragePublicDirectory(directoryForFile)
            }

            val (_, dir) = setDirectoryURI()
            if (!dir.exists()) dir.mkdir()
            val destFile = File(dir, fileFinalName)


            // On this path there is no MediaStore row, so a null stream needs no cleanup.
            val destination =
                saver.contentResolver.openOutputStream(Uri.fromFile(destFile))
                    ?: return Resource.ApiError(400, "Could not open output stream")

            var inputStream: FileInputStream? = null
            try {
                inputStream = FileInputStream(file)
                inputStream.copyTo(destination)

            } catch (e: Exception) {
                return Resource.ApiError(400, "Could not copy the content to shared folder")
            } finally {
                inputStream?.close()
                destination.flush()
                destination.close()
            }

            // The callback is null, so indexing happens in the background and Success is returned
            // without waiting for it.
            MediaScannerConnection.scanFile(
                saver.context,
                arrayOf(destFile.absolutePath),
                arrayOf("${mediaType.mime}/${fileExtension}"),
                null
            )
            Resource.Success(Unit)
        }
    }
}
