/*
 * Fetches remote media into a fresh temp file from the FileStore, choosing its folder and
 * extension by the media kind.
 */
package app.file.media

import app.file.media.MediaToDeviceSaver.MediaType as MediaKind
import app.files.FileRepository
import com.telvero.android.domain.Resource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaDownloader(
    val fileStore: FileStore,
    val remoteSource: FileRepository,
) {

    suspend fun download(uri: String?, mediaType: MediaKind): Resource<File> =
        withContext(Dispatchers.IO) {
            if (uri == null) {
                return@withContext Resource.ApiError(400, "uri is empty")
            }
            // AUDIO shares the VIDEO folder and the mp4 extension, so an AUDIO request creates a
            // random .mp4 under VIDEO.
            val fileType = when (mediaType) {
                MediaKind.PHOTO -> MediaType.PHOTO
                MediaKind.VIDEO -> MediaType.VIDEO
                MediaKind.AUDIO -> MediaType.VIDEO
            }
            val extension = when (mediaType) {
                MediaKind.PHOTO -> "png"
                MediaKind.VIDEO -> "mp4"
                MediaKind.AUDIO -> "mp4"
            }
            // The temp file and the uri go to FileRepository.uploadFile, whose Resource is
            // returned as is; a null temp file gives ApiError 400.
            fileStore.createFile(
                mediaType = fileType,
                extension = extension
            )?.let { temp ->
                remoteSource.uploadFile(
                    file = temp,
                    path = uri
                )
            } ?: Resource.ApiError(400, "temp file could not be saved")
        }
}
