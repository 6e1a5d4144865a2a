package app.camera

import app.file.media.FileStore
import app.media.capture.PhotoCaptureV2
import app.media.capture.VideoRecorderV2
import app.ui.SingleLiveEvent
import com.telvero.android.service.media.camera.CameraCoroutineScope
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * Camera controller - helps orchestrate the camera engine, capture session,
 * recorder and photo capture.
 */
class CameraController(
    val scope: CameraCoroutineScope,
    val cameraEngine: CameraEngine,
    val session: CameraCaptureSession,
    val state: CaptureState,
    val recorder: VideoRecorderV2,
    val photoCapture: PhotoCaptureV2,
    val storage: FileStore,
) {
    /**
     * Null until tryStartRecording creates a file, then replaced on each recording.
     */
    var outputFile: File? = null
    val modeEvents: SingleLiveEvent<CaptureMode> = SingleLiveEvent()
    val modeChangeEvents: SingleLiveEvent<CaptureMode> = SingleLiveEvent()
    /**
     * Pairs the capture mode with the file it produced.
     */
    val fileEvents: SingleLiveEvent<Pair<CaptureMode, File?>> = SingleLiveEvent()
    val recordingEvents: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val readyEvents: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Filled by ErrorHandler with uncaught coroutine exceptions.
     */
    val errors: SingleLiveEvent<Throwable> = SingleLiveEvent()
    /**
     * Lazy, so a single ErrorHandler is created on first use and reused after that.
     */
    private val contextLazy by lazy { ErrorHandler(this) }
    /**
     * Returns only the handler element, so passing it to launch routes failures to errors.
     */
    fun coroutineContext(): CoroutineContext {
        return contextLazy
    }

    /**
     * A fresh capture screen: no start, recording or photo is under way, so the next start sync
     * opens the camera again.
     */
    fun initialize() {
        state.cameraStarting = false
        state.cameraStarted = false
        state.focusLocked = false
        state.audioEnabled = false
    }

    /**
     * Stops the camera, moves to the next lens (wrapping to the first) and restarts through
     * [onLensSelected].
     */
    suspend fun toggleLens(onLensSelected: () -> Job) = changeCameraConfiguration {
        val lenses = cameraEngine.cameraManager.cameraIdList.size
        cameraEngine.settings.selectedLens = if (lenses == 0) 0 else (cameraEngine.settings.selectedLens + 1) % lenses
        onLensSelected()
    }
}
