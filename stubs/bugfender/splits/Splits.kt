// Stand-in for the split-install library's file storage types that appsupport.TaggedDelegate
// calls (R8-merged library internals under an invented package; no registry serves them). Only
// the members the app calls; files live under the app's files dir, one folder per version code.
package splits

import android.content.Context
import java.io.File

/** Holds the context split stores are made from. */
interface ContextProvider {
    val context: Context
}

/** Folder that holds the downloaded split files. */
class FileStore(context: Context) {
    val directory: File = File(context.filesDir, "splits")
}

/** Gives the app's current version code. */
fun interface VersionSource {
    fun currentVersion(): Long
}

/** Split files kept on disk; each file sits in a folder named by the version code it came with. */
class SplitFileStorage(private val store: FileStore, val versionSource: VersionSource) {

    fun getFiles(): List<File> =
        store.directory.listFiles()?.flatMap { it.listFiles()?.toList() ?: emptyList() } ?: emptyList()

    companion object {
        /** The version code of the folder holding [file]; -1 when it has none and [strict] is false. */
        @JvmStatic
        fun readVersionCode(file: File, strict: Boolean): Long {
            val code = file.parentFile?.name?.toLongOrNull()
            return code ?: if (strict) Long.MIN_VALUE else -1L
        }

        @JvmStatic
        fun deleteFile(file: File) {
            file.delete()
        }
    }
}
