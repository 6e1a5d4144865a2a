/*
 * Uploads a video together with a preview image. It first renders a preview from the source URI
 * into an in-memory buffer and uploads those bytes as an image. It then creates a video file
 * record and stores the local file at the upload URL that the record returns. An API or network
 * error from either step ends the run and is returned with its code, message or exception.
 */
package app.file.media

import android.graphics.Bitmap
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.FileModel
import imagesize.ImageSize
import com.telvero.android.domain.file.model.NewFile
import com.telvero.android.domain.file.model.VideoFile
import java.io.ByteArrayOutputStream
import java.io.File

class VideoUploadTask(
    private val deps: VideoUploadDeps,
    private val filePath: String,
    private val sourceUri: String,
    private val width: Int,
    private val height: Int,
    private val duration: Int
) {

    suspend fun run(): Resource<VideoFile> {
        val file = File(filePath)

        val outputStream = ByteArrayOutputStream()
        // Create the preview image from the source
        val previewBitmap: Bitmap = deps.uploader.createFrom(sourceUri, outputStream)
        val previewImageBytes = outputStream.toByteArray()

        // The finally block releases the buffer and bitmap whether the image upload succeeds,
        // returns an error early or throws. An image error returns before any file record is
        // created.
        val imageId = try {
            // The preview is given the video's own width and height, not a size measured from the
            // bitmap.
            val previewSize = ImageSize(width, height)
            when (val upload = deps.imageRepository.uploadImageBytes(previewImageBytes, previewSize)) {
                is Resource.Success -> upload.value
                is Resource.ApiError -> return Resource.ApiError(upload.code, upload.message)
                is Resource.NetworkError -> return Resource.NetworkError(upload.exception)
            }
        } finally {
            outputStream.flush()
            outputStream.close()
            previewBitmap.recycle()
        }

        // The record is typed VIDEO and carries the video's dimensions and duration, with null as
        // its last argument.
        val newFile = NewFile(FileModel.Type.VIDEO, width, height, duration, null)
        return when (val createFile = deps.fileRepository.createFile(newFile)) {
            is Resource.Success -> {
                // The storing result is mapped to a VideoFile that pairs the created file ID with
                // the uploaded preview image ID.
                deps.fileRepository.storeFile(file, createFile.value.uploadURL)
                    .map { VideoFile(createFile.value.fileID, imageId) }
            }

            is Resource.ApiError -> Resource.ApiError(createFile.code, createFile.message)
            is Resource.NetworkError -> Resource.NetworkError(createFile.exception)
        }
    }
}
