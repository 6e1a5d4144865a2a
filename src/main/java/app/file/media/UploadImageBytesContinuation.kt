/*
 * Uploads an in-memory image: it creates a photo record sized from the ImageSize, then writes the
 * bytes to the upload URL that comes back, and yields the record's file ID on success.
 */
package app.file.media

import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.FileModel
import imagesize.ImageSize
import com.telvero.android.domain.file.model.NewFile

class UploadImageBytesContinuation(
    private val size: ImageSize,
    private val uploader: UploadImageFile,
    private val bytes: ByteArray,
) {
    operator fun invoke(): Resource<Int> {
        val newImage = NewFile(
            FileModel.Type.PHOTO,
            size.width,
            size.height,
            null,
            null,
        )

        val instance = uploader.repository.createFile(newImage)
        return when (instance) {
            is Resource.Success -> {
                val uploadResponse = instance.value
                uploader.repository.writeBytes(uploadResponse.uploadURL, bytes)
                    .map {
                        uploadResponse.fileID
                    }
            }

            else -> {
                // If record creation fails, its error is passed on re-typed and no bytes are
                // written.
                instance.mapError()
            }
        }
    }
}
