/*
 * Downloads a batch of remote files into a folder under the app's first external files directory,
 * skips any that are already present, and reports progress through a LiveData state. appendRecords
 * works out each item's local name and CDN URL, records files already on disk in finishedFiles,
 * queues the missing ones in pendingDownloads and starts downloadItem on a background coroutine.
 * downloadItem streams one file to disk and unpacks it if it is a zip. It then calls itself for
 * the next index until counter passes downloadCount, and finally posts Complete or Failed and
 * clears the queue. writeLines deletes local entries, and downloadItem also uses it to clean up
 * after a failed unzip.
 */
package file.download

import app.helpers.AppHelpers
import android.content.Context
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.MarkupApi
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.FileDownload
import com.telvero.android.domain.file.model.FileDownloadState
import app.videocall2.DispatcherHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.executeRequest
import app.net.ServiceUrls
import storage.FileStore
import app.ui.model.ErrorMessage
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * All batch progress lives in the fields below, which appendRecords and the recursive downloadItem
 * calls share.
 */
internal class FileDownloader(
    private val context: Context,
    private val dispatchers: DispatcherHolder,
    private val remoteSource: MarkupApi
) : FileStore {
    /**
     * Starts as Idle; appendRecords sets Complete directly, while downloadItem posts Downloading,
     * NotEnoughStorage, Failed or Complete from the background thread with postValue.
     */
    private val downloadState = MutableLiveData<FileDownloadState>(FileDownloadState.Idle)
    override val preferences: LiveData<FileDownloadState> = downloadState
    /**
     * Queue of items not yet on disk; downloadItem indexes it through currentIndex, and it is
     * cleared when the batch ends.
     */
    private var pendingDownloads: ArrayList<FileDownload> = arrayListOf()
    /**
     * Paths of requested files already on disk, with a ".zip" suffix dropped so they name the
     * unpacked folder.
     */
    private val finishedFiles: ArrayList<String> = arrayListOf()
    /**
     * Paths produced in the current batch; comparing its size with pendingDownloads decides
     * between Complete and Failed.
     */
    private val downloadedFiles: ArrayList<String> = arrayListOf()
    /**
     * Computed once, on first read, from the queue size at that moment, and not recomputed
     * afterwards.
     */
    private val downloadCount by lazy { pendingDownloads.size }
    /**
     * One-based number of the item being downloaded, shown in Downloading; currentIndex is the
     * zero-based queue index.
     */
    private var counter = 1
    var currentIndex = 0
    /**
     * Batch folder set by appendRecords; the unzip failure path passes it to writeLines for
     * cleanup.
     */
    private var folderName = ""

    companion object {
        /**
         * Returns the directory path, making the directory first when it does not exist.
         */
        private fun createFolder(root: String, dirName: String): String {
            // dirName may contain slashes, as zip entry names do; mkdirs creates every missing
            // level, so root "/d" and "a/b" give "/d/a/b".
            val dirFile = File(root + "/" + dirName)
            return if (!dirFile.isDirectory) {
                dirFile.mkdirs()
                dirFile.path
            } else dirFile.path
        }

        private fun deleteRecursively(file: File) {
            if (file.isDirectory) {
                // Each child is removed with the Kotlin standard library File.deleteRecursively
                // extension, not with this function, and then the emptied directory itself is
                // deleted.
                file.listFiles()?.forEach {
                    it.deleteRecursively()
                }
                file.delete()
            } else
                file.deleteRecursively()
        }
    }

    /**
     * Turns a URL or path into a local base name: "files/My_File 1.zip" becomes "My_File 1.zip",
     * then "My_File 1", "My_File1", "MyFile1" and finally "myfile1".
     */
    override fun readText(path: String): String {
        return path
            .substringAfterLast("/")
            .replace(".zip", "")
            .replace(" ", "")
            .replace("_", "")
            .lowercase()
    }

    override fun writeLines(rootFolder: String, list: List<String>) {
        // get list of files in the root folder
        val filesRoot = ContextCompat.getExternalFilesDirs(context, null)
        // Only the first external files directory is used, the same one appendRecords writes to.
        val storageFolder = filesRoot[0]
        val sourceFolder = File(storageFolder, rootFolder)

        // delete files not in the list
        if (sourceFolder.exists() && sourceFolder.isDirectory) {
            val listFiles = sourceFolder.listFiles()?.toList() ?: listOf()
            val localFileNames = ArrayList(listFiles.map { it.name })
            //1- compare and create list of files to delete

            val flatList = ArrayList(list.map { it.replace(".zip", "").replace(" ", "").lowercase() })
            // After this, localFileNames holds only the local names that match no normalized entry
            // of list; for example, "A B.zip" in list normalizes to "ab".
            localFileNames.removeAll(flatList)

            listFiles.forEach {
                // With a single name the rule is inverted: every entry whose name contains list[0]
                // is deleted, which lets the unzip failure path remove both a zip and its extract
                // folder.
                if (list.size  == 1) {
                    if (it.name.contains(list[0]))
                        deleteRecursively(it)
                } else if (localFileNames.contains(it.name.replace(".zip", "")))
                    deleteRecursively(it)
            }
        }
    }

    override fun appendRecords(
        folder: String,
        suffix: String,
        list: List<FileDownload>
    ) {
        // Stored for the cleanup call to writeLines in downloadItem.
        folderName = folder
        val filesRoot = ContextCompat.getExternalFilesDirs(context, null)
        val storageFolder = filesRoot[0]
        val sourceFolder = File(storageFolder, folder)
        // mkdir creates only the last level, so the external files directory itself must already
        // exist.
        if (!sourceFolder.exists()) {
            sourceFolder.mkdir()
        }

        // Each item gets a local name from readText plus suffix, a full URL built on
        // ServiceUrls.cdn, and the batch folder as its path.
        val listFile2Download = ArrayList(list.map {
            val name = readText(it.url) + suffix
            val url = ServiceUrls.cdn + it.url
            FileDownload(name, url, sourceFolder.path)
        })

        val missingFiles = ArrayList<FileDownload>()
        listFile2Download.forEach {
            val filePath = it.path + "/" + it.name
            val localFile = File(filePath)
            if (localFile.exists()) {
                val extension = localFile.path.substringAfterLast(".")
                var path = localFile.path
                // A zip already on disk is reported by the path of its unpacked folder, matching
                // what downloadItem reports after unzipping.
                val checkPath = if (extension == "zip") path.replace(".zip", "") else localFile.path
                finishedFiles.add(checkPath)
            } else {
                missingFiles.add(it)
            }
        }
        if (missingFiles.isNotEmpty()) {
            // The missing items are added to the queue, and the download starts at index 0.
            pendingDownloads.addAll(missingFiles)
            // Runs on the default dispatcher so that network and disk work happen off the calling
            // thread; GlobalScope ties it to no lifecycle.
            GlobalScope.launch(dispatchers.defaultDispatcher) {
                downloadItem(0)
            }
        } else
            downloadState.value = FileDownloadState.Complete(finishedFiles)
    }

    override fun listFiles(path: String): List<File> {
        // File.listFiles returns null for a missing path or a non-directory, and that becomes an
        // empty list.
        return File(path).listFiles()?.toList()?:listOf()
    }

    /**
     * Processes queue entry index and then calls itself for the next one, so a batch of n items
     * nests n calls on one background thread.
     */
    fun downloadItem(index: Int) {
        // An index past the end of the queue does nothing.
        if (pendingDownloads.size - 1 >= index) {
            val imgFile = File(pendingDownloads[index].path, pendingDownloads[index].name)
            val optionalFile = try {

                // The body is written to disk only inside map; any exception on the way becomes an
                // ApiError, so the item counts as failed.
                executeRequest {
                    remoteSource.fetchFile(pendingDownloads[index].url)
                }.map {
                    val inputStream = it.source().inputStream()

                    val fileOutputStream = FileOutputStream(imgFile)
                    try {
                    val buffer = ByteArray(1024)
                    var read = 0
                    // contentLength can be -1 when the size is unknown, and progress then stays at
                    // 0.
                    var contentLength = it.contentLength()
                    var byteRead = 0L

                    // When AppHelpers.hasFreeSpace returns false, the partial file is deleted and
                    // the block yields null, which stops the batch.
                    val hasEnoughSpaceToDownload = AppHelpers.hasFreeSpace(imgFile, context, contentLength)

                    if (hasEnoughSpaceToDownload) {
                        while (inputStream.read(buffer).also { read = it } != -1) {
                            byteRead += read
                            // Percentage of this file only; for example, 1024 of 2048 bytes gives
                            // 50.
                            var downloadProgress: Long = if (contentLength > 0) (byteRead * 100)/contentLength else 0

                            downloadState.postValue(
                                FileDownloadState.Downloading(
                                    counter,
                                    downloadCount,
                                    downloadProgress
                                )
                            )
                            fileOutputStream.write(buffer, 0, read)
                        }
                        fileOutputStream.flush()
                        fileOutputStream.close()
                        inputStream.close()
                        imgFile
                    } else {
                        val errorMessage =
                            ErrorMessage(R.string.error_txt_oops, R.string.error_file_download_generic)
                        downloadState.postValue(FileDownloadState.NotEnoughStorage(errorMessage))
                        imgFile.delete()
                        null
                    }
                    } finally {
                        // Closes both streams on every exit, including when the write loop throws.
                        fileOutputStream.close()
                        inputStream.close()
                    }
                }
            } catch (e: Exception) {
                Log.e(FileDownloader::class.java.simpleName, "Error while downloading file: ${e.message}")
                e.printStackTrace()
                imgFile.delete()
                Resource.ApiError(400, "Error during file download")
            }

            val file = if (optionalFile is Resource.Success)  {
                optionalFile.value
            } else
                null

            // With too little storage no further item is started; a failed request or an
            // exception skips to the next item.
            if (optionalFile !is Resource.Success || (file != null && file.path.isNotEmpty())) {
                var unZippedFolderName = ""
                // Empty when the request failed, which skips the unzip and leaves downloadedFiles
                // one entry short.
                var resultMessage = file?.path ?: ""

                val extension = resultMessage
                    .substringAfterLast(".")

                if (extension == "zip") {
                    // Shadows the folderName field; this value names the extract folder, for
                    // example "bc" for ".../x/bc.zip".
                    val folderName = readText(resultMessage)
                    // The zip's own folder; for "/storage/emulated/0/x/bc.zip" this gives
                    // "/storage/emulated/0/x".
                    val rootFolderName = resultMessage.substring(0, resultMessage.lastIndexOf("/"))
                    //2- unzip zipFile inside the same path into folder with zip name
                    unZippedFolderName = createFolder(rootFolderName, folderName)

                    var zipStream: ZipInputStream? = null
                    try {
                        // Kept in zipStream so that the catch block can close it.
                        val zis = ZipInputStream(FileInputStream(resultMessage)).also { zipStream = it }
                        val buffer = ByteArray(4096)
                        var zipEntry: ZipEntry?

                        while (zis.nextEntry.also { zipEntry = it } != null) {
                            if (zipEntry!!.isDirectory) {
                                val dir = zipEntry!!.name ?: ""
                                // Each entry's target is checked with AppHelpers.ensureInside
                                // against the extract folder before anything is created or
                                // written.
                                AppHelpers.ensureInside(File(unZippedFolderName, dir), unZippedFolderName)

                                createFolder(unZippedFolderName, dir)
                            } else {
                                val newFile = File(unZippedFolderName, zipEntry!!.name.toString())
                                //Prevent Zip Slip Vulnerability
                                AppHelpers.ensureInside(newFile, unZippedFolderName)
                                newFile.parentFile?.mkdirs()

                                FileOutputStream(newFile).use { fos ->
                                var read = 0
                                // zis.read returns -1 at the end of the current entry, so this
                                // loop copies exactly one entry.
                                while (zis.read(buffer).also { read = it } != -1) {
                                    fos.write(buffer, 0, read)
                                }
                                }
                                zis.closeEntry()
                            }
                        }
                        zis.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        runCatching { zipStream?.close() }
                        // this.folderName is the batch folder; the one-element list makes
                        // writeLines delete every entry whose name contains the extract name,
                        // which covers the zip and its partial folder.
                        writeLines(this.folderName, listOf(folderName))
                        // Cleared so that a failed unzip adds nothing to downloadedFiles.
                        resultMessage = ""
                    }
                    // A successfully unpacked zip is reported by its folder path.
                    resultMessage = resultMessage.replace(".zip","")
                }

                if (resultMessage.isNotEmpty()) downloadedFiles.add(resultMessage)
                val results = downloadedFiles.toList()
                // counter and currentIndex advance together, even after a failed item.
                counter++
                currentIndex++
                if (counter <= downloadCount) {
                    downloadItem(currentIndex)
                } else {
                    val allResults =
                        if (finishedFiles.isNotEmpty()) {
                            // When some files were already present, the new paths are appended to
                            // them.
                            finishedFiles.addAll(results)
                            finishedFiles
                        } else {
                            // Otherwise, with several items the queued file paths are reported,
                            // still including any ".zip" names, while a single item reports its
                            // own result.
                            if (downloadCount > 1) {
                                val paths = pendingDownloads.map { it.path + "/" + it.name }
                                paths
                            } else {
                                results
                            }
                        }

                    // An item that failed to download or unzip ends the batch as Failed, so no
                    // Complete list lacks one of the requested files.
                    downloadState.postValue(
                        if (downloadedFiles.size < pendingDownloads.size) FileDownloadState.Failed(
                            ErrorMessage(R.string.error_txt_oops, R.string.error_file_download_generic)
                        ) else FileDownloadState.Complete(allResults)
                    )
                    // Clearing the queue lets the next appendRecords start fresh; finishedFiles,
                    // counter, currentIndex and downloadCount are not reset here.
                    pendingDownloads.clear()
                    downloadedFiles.clear()
                }
            }
        }
    }
}
