package upload

import app.file.media.FileStore
import app.files.FileRepository
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.NewFile
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.withContext

/**
 * Uploads a local file: registers it with the server, then puts its bytes to the upload URL the
 * server returns. The result is the new file's id.
 */
class UploadFileUseCase(
    private val repository: FileRepository,
    private val fileStore: FileStore,
    private val dispatchers: DispatcherHolder
) {
    suspend operator fun invoke(path: String, newFile: NewFile): Resource<Int> = withContext(dispatchers.ioDispatcher) {
        if (!fileStore.exists(path)) return@withContext Resource.NetworkError(FileNotFoundException(path))
        when (val created = repository.createFile(newFile)) {
            is Resource.Success -> repository.storeFile(File(path), created.value.uploadURL).map { created.value.fileID }
            else -> created.mapError()
        }
    }
}
