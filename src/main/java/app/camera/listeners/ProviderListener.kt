package app.camera.listeners

import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import com.telvero.android.ui_components.activities.CameraXPhotoActivity

/**
 * Runs once the camera provider is ready and binds the photo screen's preview and image capture
 * to the activity's lifecycle, on the back camera for lensFacing 0 and on the front one
 * otherwise. [action] is the listener kind its callers give (10: bind the photo use cases).
 */
class ProviderListener(
    private val providerFuture: ListenableFuture<ProcessCameraProvider>,
    private val action: Int,
    private val activity: CameraXPhotoActivity
) : Runnable {

    override fun run() {
        if (action != 10) return
        val provider = providerFuture.get()
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(activity.previewView.surfaceProvider)
        // A new capture keeps the flash choice the flash button made.
        val imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setFlashMode(if (activity.flashOn) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF)
            .build()
        activity.imageCapture = imageCapture
        val selector = if (activity.lensFacing == 0) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
        // Rebinding replaces the use cases of the lens used before. A device without the chosen
        // lens can't bind it: the screen stays open without a preview, as CameraX's samples leave it.
        try {
            provider.unbindAll()
            provider.bindToLifecycle(activity, selector, preview, imageCapture)
        } catch (e: IllegalArgumentException) {
            Log.e("CameraXPhotoActivity", "Use case binding failed", e)
        }
    }
}
