package app.util

import android.content.Context
import android.net.Uri

/**
 * Length in bytes of the content at [uri] as its provider reports it, or -1 when it can't be read.
 */
fun contentLength(context: Context, uri: Uri): Long =
    runCatching { context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } }.getOrNull() ?: -1L
