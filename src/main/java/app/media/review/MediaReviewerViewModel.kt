/*
 * Holds the media reviewer screen's state and starts its work in `viewModelScope`. Outputs go
 * through LiveData: `stateLiveData` for saved results, `errorEvent` for failures, `fontsLiveData`
 * and `paletteLiveData` for editor choices, and `carouselLiveData` for editor events. Many public
 * members exist so that helper job classes can read them and post back. Those helpers take the
 * view model itself as a parameter. It also tracks temp files for cleanup and the on-screen text
 * fields whose visibility it toggles. The companion object builds the FFmpeg command for exporting
 * a video with stickers and writes bitmaps as PNG files.
 */
package app.media.review

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.AuthTokenUserTypeProvider
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.editor.events.EditEvent
import app.editor.events.MediaResult
import app.editor.events.ResultState
import app.file.media.AccountHolder
import app.file.media.ClientHolder
import app.file.media.FileStore
import app.file.media.MediaType
import app.file.media.ProfileHolder
import app.ui.SingleLiveEvent
import app.video.VideoInformation
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.ffmpeg.model.FFMPEGAsset
import com.telvero.android.domain.file.model.Font
import kotlinx.coroutines.launch
import service.media.MediaPackageInteractor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

class MediaReviewerViewModel(
    val mediaRepository: DispatcherHolder,
    val resourceProvider: MediaPackageInteractor,
    val fileStore: storage.FileStore,
    val fileManager: ClientHolder,
    private val configProvider: ProfileHolder,
    val tempFileFactory: FileStore,
    val overlayRenderer: AuthTokenUserTypeProvider,
    val ffmpegRunner: FFmpegRunner) : ViewModel() {
    val stateLiveData = MutableLiveData<MediaResult?>()
    val errorEvent = SingleLiveEvent<java.lang.Exception?>()
    /**
     * Every file listed here is deleted by `deleteTempFiles` along with the original.
     */
    val tempFiles = ArrayList<File>()
    val fontsLiveData = MutableLiveData<ResultState<Font>>()
    val paletteLiveData = MutableLiveData<ResultState<String>>()
    /**
     * `lazy` delays reading `configProvider.service` until first use and caches the value
     * afterwards.
     */
    private val lazyConfig = lazy { configProvider.service }
    @JvmField var pendingJobs = 0
    /**
     * Visibility of these fields is switched only by `showOnlyMatchingField` and
     * `showAllTextFields`.
     */
    val textFields = ArrayList<EditText>()
    @JvmField val carouselLiveData = MutableLiveData<EditEvent>()
    /**
     * Same object as `carouselLiveData` under a second name, so events set on either reach the
     * same observers.
     */
    internal val carouselState = carouselLiveData
    /**
     * A photo prepared elsewhere to be sent as it is; the reviewer sends it when there is no
     * drawing to bake in.
     */
    var sendPhotoFile: Uri? = null

    fun deleteTempFiles(originalFile: Uri) {
        // With no path, the method returns at once, so the listed temp files are not deleted
        // either.
        val path = originalFile.path ?: return
        tempFileFactory.delete(File(path))

        for (tempFile in tempFiles) {
            tempFileFactory.delete(tempFile)
        }
    }

    fun captureScreenshot(cropView: ConstraintLayout, window: Window, callback: (bitmap: Bitmap?)->Unit) {
        // `viewModelScope` runs on the main dispatcher, so the callback is invoked from there.
        viewModelScope.launch { createBitmapFromView(cropView, window) { callback(it) } }
    }

    fun showOnlyMatchingField(view: EditText?) {
        textFields.forEach {
            // Compares by equality, so only the matching field stays visible. A null `view` hides
            // every field.
            it.visibility = if (view != null && it == view) View.VISIBLE else View.GONE
        }
    }

    fun renderOverlays(onRendered: (String) -> Unit, overlays: List<Bitmap>) {
        viewModelScope.launch(mediaRepository.defaultDispatcher) { saveWebpToFile(overlays, onRendered) }
    }

    fun loadVideo(videoUri: Uri?, videoInfo: VideoInformation) {
        // `videoUri` must be non-null. The `!!` throws inside the launched coroutine otherwise.
        viewModelScope.launch { sendVideo(videoUri!!, videoInfo) }
    }

    fun logScreen(screenName: String) {
        viewModelScope.launch { MediaChatScreenLogJob(this@MediaReviewerViewModel, screenName).execute() }
    }

    /**
     * Logs a tap on one of the reviewer's tools, named by [action].
     */
    fun trackEvent(action: String) {
        viewModelScope.launch {
            overlayRenderer.analytics.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.ACTION_BUTTON, action)
        }
    }

    /**
     * Asks the text editor for a new, empty field (the editor starts one on [EditEvent.Clear]).
     */
    fun addTextField() {
        // LiveData `setValue` must run on the main thread, so this must be called from there.
        carouselLiveData.value = EditEvent.Clear
    }

    /**
     * Logs that brush drawing finished on a photo ([isPhoto]) or a video.
     */
    fun logBrushDone(isPhoto: Boolean) {
        viewModelScope.launch { LogBrushDoneJob(this@MediaReviewerViewModel, isPhoto).execute() }
    }

    /**
     * Loads the fonts of the text editor into [fontsLiveData].
     */
    fun loadFonts() {
        // Each call starts a new collection, so calling twice collects and posts twice.
        viewModelScope.launch { FetchFontsCoroutine(this@MediaReviewerViewModel)() }
    }

    /**
     * Loads the colour palette of the text and brush bars into [paletteLiveData].
     */
    fun loadColors() {
        viewModelScope.launch { FetchPaletteColorsCoroutine(this@MediaReviewerViewModel)() }
    }

    /**
     * Logs that text editing finished on a photo ([isPhoto]) or a video.
     */
    fun logAddTextDone(isPhoto: Boolean) {
        viewModelScope.launch { LogAddTextDoneJob(this@MediaReviewerViewModel, isPhoto).execute() }
    }

    fun logVideoMarkupSent() {
        viewModelScope.launch { logVideoMarkupSentJob() }
    }

    fun sendPhoto(photoUri: Uri) {
        viewModelScope.launch { sendPhotoJob(photoUri) }
    }

    /**
     * Saves the composed screen as a PNG temp file off the main thread and posts it as
     * [MediaResult.BitmapSaved].
     */
    fun saveBitmap(bitmap: Bitmap) {
        viewModelScope.launch(mediaRepository.defaultDispatcher) {
            // Created outside the `try`, so a failure here is not posted to `errorEvent`.
            val file = tempFileFactory.createFile(MediaType.PHOTO, "png")
            try {
                // `getOrThrow` rethrows a write failure. That failure, or the non-PNG rejection
                // thrown by `saveBitmapAsPng`, ends up in `errorEvent`.
                saveBitmapAsPng(this@MediaReviewerViewModel, file, bitmap).getOrThrow()
                stateLiveData.postValue(MediaResult.BitmapSaved(file))
            } catch (e: Exception) {
                errorEvent.postValue(e)
            }
        }
    }

    fun showAllTextFields() {
        for (textField in textFields) {
            textField.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * The first entry in `stickers` is the base input 0, and each later one is scaled, rotated
         * and overlaid on it in order. For example, three non-GIF entries give these arguments:
         * `-y -i s0 -stream_loop -1 -i s1 -stream_loop -1 -i s2 -filter_complex`. The filter graph
         * is
         * `[1:v]scale…[scale1];[2:v]scale…[scale2];[0:v][scale1]overlay=x1:y1:shortest=1[overlay2];[overlay2][scale2]overlay=x2:y2:shortest=1`,
         * followed by the output path.
         */
        fun exportVideo(viewModel: MediaReviewerViewModel, videoInfo: VideoInformation?, stickers: ArrayList<FFMPEGAsset>, isGif: Boolean) {
            // Must not be null, as the `!!` below throws otherwise. The same holds for
            // `videoInfo`.
            val tempFile: File? = viewModel.tempFileFactory.createFile(MediaType.VIDEO, "mp4")
            viewModel.ffmpegRunner(
                saveResourceCallback = ResourceSavedCallback(viewModel, tempFile!!, videoInfo = videoInfo!!),
                args = arrayListOf("-y").apply {
                    stickers.forEachIndexed { index, tuple ->
                        if (isGif) {
                            addAll(
                                arrayOf(
                                    "-i",
                                    tuple.filePath
                                )
                            )
                        } else {
                            if (index == 0) {
                                addAll(
                                    arrayOf(
                                        "-i",
                                        tuple.filePath
                                    )
                                )
                            } else {
                                // Later inputs loop indefinitely with `-stream_loop -1`, and
                                // `shortest=1` on each overlay ends the output with the shortest
                                // stream.
                                addAll(
                                    arrayOf(
                                        "-stream_loop",
                                        "-1",
                                        "-i",
                                        tuple.filePath
                                    )
                                )
                            }
                        }
                    }
                    addAll(arrayOf("-filter_complex"))
                    val filterString = StringBuilder()
                    stickers.forEachIndexed { index, tuple ->
                        if (index != 0) {
                            // `c=none` fills the rotated corners transparently, and `rotw`/`roth`
                            // size the output to the rotated frame.
                            filterString.append("[${index}:v]scale=${tuple.width}:${tuple.height},setsar=1,rotate=${tuple.rotation}:c=none:ow=rotw(${tuple.rotation}):oh=roth(${tuple.rotation})[scale${index}];")
                        }
                    }
                    stickers.forEachIndexed { index, tuple ->
                        if (index != 0) {
                            val inputString1 = if (index == 1) "[0:v][scale$index]" else "[overlay$index][scale$index]"
                            // Each overlay except the last is labelled so the next one can take it
                            // as input. With a single entry both loops add nothing, so the filter
                            // argument is an empty string.
                            val inputString2 = if (index != stickers.lastIndex) "[overlay${index + 1}];" else ""
                            val shortest = if (isGif) "" else ":shortest=1"
                            filterString.append("${inputString1}overlay=${tuple.positionX}:${tuple.positionY}${shortest}$inputString2")
                        }
                    }
                    addAll(arrayOf(filterString.toString(), tempFile?.absolutePath ?: ""))
                }.toTypedArray()
            )
        }

        fun saveBitmapAsPng(viewModel: MediaReviewerViewModel, file: File?, bitmap: Bitmap?): Result<Unit> {
            // A null file has a null extension, so it is rejected too. This throws rather than
            // returning a failed `Result`.
            if (file?.extension != "png") {
                throw IllegalArgumentException("Failed to save bitmap, PNG format required")
            }

            // Write failures are returned, not thrown. A null bitmap leaves an empty file. PNG is lossless,
            // so the quality value has no effect.
            return runCatching {
                FileOutputStream(file).use {
                    // A false return from `compress` becomes an `IOException` inside
                    // `runCatching`, so the caller receives a failed `Result`.
                    if (bitmap?.compress(Bitmap.CompressFormat.PNG, 100, it) == false) {
                        throw IOException("Failed to save bitmap")
                    }
                }
            }
        }
    }
}
