package app.signup3

import com.bumptech.glide.Glide
import com.telvero.android.domain.Resource
import com.bumptech.glide.load.engine.GlideException
import java.io.File
import java.util.concurrent.ExecutionException

class DownloadAvatarContinuation(private val downloader: DownloadAvatarImageFile, private val imageUrl: String) {

    /**
     * Returns the file wrapped in Success, or a NetworkError when loading throws an image-load or execution
     * error.
     */
    suspend operator fun invoke(): Resource<File>? {
        val avatarFile = try {
            // get() blocks until the file is ready.
            Glide.with(downloader.context).asFile().load(imageUrl).submit().get()
        } catch (e: GlideException) {
            return Resource.NetworkError<File>(e)
        } catch (e: ExecutionException) {
            return Resource.NetworkError<File>(e)
        }
        return if (avatarFile != null) Resource.Success(avatarFile) else null
    }

}
