package sticker.source

import android.net.Uri
import java.io.File
import download.DownloadTask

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
  fun download(url: String, cached: Boolean): DownloadTask

  /**
   * Return the file from the file system.
   *
   * @param file The asked file.
   * @return The download task for the asked file.
   */
  fun fromFile(file: File): DownloadTask

  /**
   * Return the file behind the given uri.
   *
   * @param file The asked file.
   * @return The download task for the asked file.
   */
  fun fromUri(file: Uri): DownloadTask
}
