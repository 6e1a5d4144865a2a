package storage

import androidx.lifecycle.i0_2

import java.io.File

interface FileStore { fun writeLines(name: String, lines: List<String>)

/**
 * Records may hold null elements, so implementations must accept them when appending.
 */
fun appendRecords(name: String, value: String, records: ArrayList<Any?>)

fun readText(name: String): String
fun getPreferences(): i0_2

fun listFiles(name: String): List<File>
}
