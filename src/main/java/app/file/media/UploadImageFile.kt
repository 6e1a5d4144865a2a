/*
 * Uploads an image to the file repository in two steps on the IO dispatcher: create a photo record
 * with the image's width and height, then send the content to the upload URL that the record
 * returns. The file form streams a resized file from disk through storeFile. The byte form hands
 * the work to UploadImageBytesContinuation and passes this instance, so both forms use the same
 * repository. Either one yields the new file ID or the first error.
 */
package app.file.media

import app.files.FileRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.FileModel
import imagesize.ImageSize
import com.telvero.android.domain.file.model.NewFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class UploadImageFile(val repository: FileRepository) {
    suspend operator fun invoke(resizedImageFile: File, imageSize: ImageSize): Resource<Int> =
        withContext(Dispatchers.IO) {
            val newImage = NewFile(
                FileModel.Type.PHOTO,
                imageSize.width,
                imageSize.height,
                null,
                null,
            )

            val instance = repository.createFile(newImage)
            when (instance) {
                is Resource.Success -> {
                    val uploadResponse = instance.value
                    // On success, the result is the fileID from the create step, not anything
                    // returned by storeFile.
                    repository.storeFile(resizedImageFile, uploadResponse.uploadURL).map {
                        uploadResponse.fileID
                    }
                }

                else -> {
                    instance.mapError()
                }
            }
        }

    /**
     * The same two steps for an image held in memory: create a photo record, then PUT the bytes
     * to the returned URL.
     */
    suspend fun uploadImageBytes(imageBytes: ByteArray, imageSize: ImageSize): Resource<Int> =
        withContext(Dispatchers.IO) { UploadImageBytesContinuation(imageSize, this@UploadImageFile, imageBytes)() }
}
