/*
 * Abstract camera backend, generic over target type T. Subclasses implement preview, capture,
 * recording, torch and camera switching, and post their results as CameraEvent values on
 * callbacks. logState forwards state messages to a CallEventHandler.
 */
package app.facefilter

import android.content.Context
import android.view.SurfaceView
import app.ui.EventLiveData
import app.videocall2.CallEventHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.io.File

abstract class CameraEngine<T>(val context: Context) : KoinComponent {

    val callbacks = EventLiveData<CameraEvent>()
    var isRunning = false

    abstract fun capturePhoto()
    abstract fun startRecording(file: File)
    abstract fun stopRecording()
    abstract fun startPreview()
    abstract fun setTarget(target: ValueHolder<T>)
    abstract fun setTorchEnabled(enable: Boolean)
    abstract fun switchCamera()
    abstract fun openCamera(cameraId: String?, surfaceView: SurfaceView)
    abstract fun stopPreview()
    abstract fun release()

    /**
     * The Koin lookup runs once, on the first logState call; synchronized mode makes concurrent
     * first calls share one instance.
     */
    private val logger = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<CallEventHandler>()
    }

    fun logState(message: String) {
        logger.value.onEvent("CAMERA_ENGINE_STATE", message)
    }

}
