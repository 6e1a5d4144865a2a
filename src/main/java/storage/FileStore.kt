package storage

import androidx.lifecycle.LiveData
import com.telvero.android.domain.file.model.FileDownloadState

import java.io.File

interface FileStore { fun writeLines(name: String, lines: List<String>)

/**
 * Records may hold null elements, so implementations must accept them when appending.
 */
fun appendRecords(name: String, value: String, records: ArrayList<Any?>)

fun readText(name: String): String
val preferences: LiveData<FileDownloadState>

fun listFiles(name: String): List<File>
}
