/*
 * Wraps four media outcomes in one sealed type: a packaged photo or video result, a saved bitmap
 * file, and a merged video with its information.
 */
package app.editor.events

import app.video.VideoInformation
import java.io.File
import navargs.PhotoResult
import navargs.VideoResult

sealed class MediaResult {

    data class PhotoResultPackaged(val data: PhotoResult) : MediaResult()
    data class VideoResultPackaged(val data: VideoResult) : MediaResult()
    data class BitmapSaved(val data: File?) : MediaResult()
    data class VideoMerged(val data: File?, val videoInfo: VideoInformation) : MediaResult()

}
