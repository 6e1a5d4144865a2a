package storage

import androidx.lifecycle.LiveData
import com.telvero.android.domain.file.model.FileDownload
import com.telvero.android.domain.file.model.FileDownloadState

import java.io.File

interface FileStore { fun writeLines(name: String, lines: List<String>)

/**
 * Adds the files of [records] to download into folder [name], each named with the suffix [value].
 */
fun appendRecords(name: String, value: String, records: List<FileDownload>)

fun readText(name: String): String
val preferences: LiveData<FileDownloadState>

fun listFiles(name: String): List<File>
}
