package media

import android.content.Context
import java.io.File

/**
 * Deletes the media files the app keeps in its cache folder.
 */
class ClearMediaCacheUseCase(private val context: Context) {
    operator fun invoke(): Boolean = context.cacheDir.listFiles().orEmpty().map(File::deleteRecursively).all { it }
}
