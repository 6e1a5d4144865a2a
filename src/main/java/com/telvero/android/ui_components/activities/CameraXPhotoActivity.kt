/*
 * Runs a photo-taking screen: onCreate picks a layout from the display rotation, creates the
 * output file, requests CameraX's process camera provider and gives listener objects to the four
 * buttons, each listener taking this activity. The public fields and imageSavedCallback are
 * exposed on the activity those objects receive. When a capture is saved, the saved URI is
 * returned as an OK result and the screen closes.
 */
package com.telvero.android.ui_components.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Surface
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.listeners.CameraButtonClickListener
import app.camera.listeners.CameraControlClickListener
import app.camera.listeners.CameraUiRunnable
import app.camera.listeners.ProviderListener
import com.telvero.android.R
import androidx.core.content.ContextCompat
import java.io.File
import com.telvero.android.ui_components.UiUtils

class CameraXPhotoActivity : AppCompatActivity() {

    /**
     * These lookups run on first access, which must come after setContentView, and both layout
     * variants need these IDs.
     */
    val container: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.container) }
    val previewView: PreviewView by lazy { findViewById<PreviewView>(R.id.viewFinder) }

    val btnClose: ImageButton by lazy { findViewById<ImageButton>(R.id.take_photo_btn_close) }
    val btnFlash: ImageButton by lazy { findViewById<ImageButton>(R.id.take_photo_btn_flash) }
    val btnFlip: ImageButton by lazy { findViewById<ImageButton>(R.id.take_photo_btn_flip) }
    val btnTakePicture: ImageButton by lazy { findViewById<ImageButton>(R.id.take_photo_btn_take) }

    var imageCapture: ImageCapture? = null
    var lensFacing: Int = 0

    var flashOn: Boolean = false
    var outputFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when (windowManager.defaultDisplay.rotation) {
            // Only ROTATION_270 falls through to the reversed layout, and the other three
            // rotations share the default one.
            Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180 -> {
                setContentView(R.layout.activity_camerax_photo)
            }
            else -> {
                setContentView(R.layout.activity_camerax_photo_rev)
            }
        }

        outputFile = UiUtils.newPhotoFile(this)

        // getInstance returns a future, and the listener runs on the main thread executor once the
        // provider is ready.
        val cameraLifecycleInstance = ProcessCameraProvider.getInstance(this)
        cameraLifecycleInstance.addListener(ProviderListener(cameraLifecycleInstance, 10, this), ContextCompat.getMainExecutor(this))

        btnClose.setOnClickListener(CameraControlClickListener(this, 0))

        btnTakePicture.setOnClickListener(CameraButtonClickListener(this, 0))

        btnFlip.setOnClickListener(CameraControlClickListener(this, 1))

        btnFlash.setOnClickListener(CameraButtonClickListener(this, 1))

    }

    override fun onResume() {
        super.onResume()
        // This is posted again on every resume, 500 ms later, through the container's message
        // queue.
        container.postDelayed(CameraUiRunnable(this, 0), 500L)
    }

    val imageSavedCallback = object : ImageCapture.OnImageSavedCallback {

        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {

            // A white flash over the preview, cleared 50 ms later.
            container.postDelayed({
                container.foreground = ColorDrawable(Color.WHITE)
                container.postDelayed(CameraUiRunnable(this@CameraXPhotoActivity, 1), 50L)
            }, 100L)

            // The result is set and finish is called in this same call, without waiting for the
            // flash posted above, which starts at 100 ms and is cleared at 150 ms.
            val data = Intent()
            data.setData(outputFileResults.savedUri)
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        // Only the stack trace is printed, so no result is set and the screen stays open.
        override fun onError(exception: ImageCaptureException) {
            exception.printStackTrace()
        }
    }
}
