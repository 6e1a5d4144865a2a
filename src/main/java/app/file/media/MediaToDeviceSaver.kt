/*
 * Saves photos, videos or audio to the device. The uri is first resolved to a local File, with
 * https sources downloaded through MediaDownloader. On success, a SaveToDeviceContinuation is run
 * on the IO dispatcher with this saver, and failures are passed back through mapError.
 */
package app.file.media

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import com.telvero.android.domain.Resource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaToDeviceSaver(
    application: Application,
    private val downloader: MediaDownloader,
) {
    internal val context: Context = application
    /**
     * The ContentResolver is fetched only on the first read of contentResolver.
     */
    private val contentResolverLazy = lazy {
        context.contentResolver
    }
    val contentResolver: ContentResolver get() = contentResolverLazy.value
    suspend fun saveMediaToDevice(mediaType: MediaType, uri: String?): Resource<Unit> {
        return when (val resource = downloadMedia(mediaType, uri)) {
            is Resource.Success -> {
                withContext(Dispatchers.IO) {
                    // The continuation is built and invoked at once, with its name left null.
                    SaveToDeviceContinuation(
                        file = resource.value,
                        name = null,
                        saver = this@MediaToDeviceSaver,
                        mediaType = mediaType,
                    )()
                }
            }
            else -> resource.mapError()
        }
    }

    // Local paths are used as they are, only https addresses are downloaded first
    private suspend fun downloadMedia(mediaType: MediaType, uri: String?): Resource<File> =
        withContext(Dispatchers.IO) {
            if (uri == null) {
                return@withContext Resource.ApiError(400, "uri to media cannot be null")
            }
            if (!uri.startsWith("https://")) {
                return@withContext Resource.Success(File(uri))
            }
            downloader.download(uri, mediaType)
        }

    /**
     * Separate from the FileStore MediaType; mime holds only the top-level MIME type.
     */
    enum class MediaType(val mime: String) {
        PHOTO("image"), VIDEO("video"), AUDIO("audio")
    }
}
