package upload

import app.files.FileRepository
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.withContext

/**
 * Downloads a file from its URL and writes its bytes to a local path.
 */
class DownloadFileUseCase(
    private val repository: FileRepository,
    private val dispatchers: DispatcherHolder
) {
    suspend operator fun invoke(url: String, localPath: String): Resource<Unit> = withContext(dispatchers.ioDispatcher) {
        try {
            repository.writeBytes(localPath, URL(url).readBytes())
        } catch (e: IOException) {
            Resource.NetworkError(e)
        }
    }
}
