/*
 * Creates an audio file record carrying the duration and keyword IDs, then uploads the file at
 * path to the URL that the record returns. The result is the new file's ID, or the error from
 * whichever step failed first.
 */
package app.file.media

import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.FileModel
import com.telvero.android.domain.file.model.NewFile
import java.io.File

class UploadAudioContinuation(
    private val path: String,
    private val keywords: List<Int>,
    private val duration: Int,
    private val repository: UploadAudioFile,
) {
    operator fun invoke(): Resource<Int> {
        val audioFile = File(path)
        val newFile = NewFile(
            FileModel.Type.AUDIO,
            null,
            null,
            duration,
            ArrayList(keywords),
        )

        val fileNew = repository.repository.createFile(newFile)
        return when (fileNew) {
            is Resource.Success -> {
                val uploadResponse = fileNew.value
                return repository.repository.storeFile(audioFile, uploadResponse.uploadURL).map {
                    uploadResponse.fileID
                }
            }

            else -> {
                // A failed create is re-typed to fit Resource<Int>, and the file is never sent.
                fileNew.mapError()
            }
        }
    }
}
