package sticker.source

import android.net.Uri
import java.io.File
import com.google.android.exoplayer2.source.MediaSource

/**
 * To load any file from local and remote source.
 */
interface StickerFileLoader {

  /**
   * Download a file from the given url.
   *
   * @param url The url of the file.
   *
   * @return The download task for the asked file.
   *
   */
  fun download(url: String, cached: Boolean): MediaSource

  /**
   * Return the file from the file system.
   *
   * @param file The asked file.
   * @return The download task for the asked file.
   */
  fun fromFile(file: File): MediaSource

  /**
   * Return the file behind the given uri.
   *
   * @param file The asked file.
   * @return The download task for the asked file.
   */
  fun fromUri(file: Uri): MediaSource
}
