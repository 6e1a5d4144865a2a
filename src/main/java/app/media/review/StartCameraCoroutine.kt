/*
 * Starts the capture screen's camera preview in a fixed order. It waits for the texture view's
 * surface and stores it on the fragment's camera texture, then disables the mode, lens and capture
 * buttons. It starts the camera and waits for that job, then sizes and transforms the texture view
 * so the preview covers the screen. Last, it launches EnableViewsCoroutine, which re-enables the
 * same three buttons half a second later.
 */
package app.media.review

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.util.Size
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout
import app.camera.tryStartCamera
import com.telvero.android.conversations.media_capture.MediaCaptureFragment
import com.telvero.android.service.media.camera.CameraTextureView
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class StartCameraCoroutine(private val fragment: MediaCaptureFragment) {
    suspend fun run() {
        // Suspends until a surface exists: it resumes at once when the view is already available,
        // otherwise on the first onSurfaceTextureAvailable. The isCompleted checks guard against
        // resuming the continuation twice.
        val listener = suspendCancellableCoroutine<SurfaceTexture?> { cont ->
            fragment.binding!!.run {
                val textureView = cameraView as CameraTextureView

                if (textureView.isAvailable) {
                    if (cont.isCompleted.not()) {
                        cont.resume(textureView.surfaceTexture)
                    }
                } else {
                    textureView.surfaceTextureListener =
                        object : TextureView.SurfaceTextureListener {

                            override fun onSurfaceTextureAvailable(
                                surface: SurfaceTexture,
                                width: Int,
                                height: Int
                            ) {
                                if (cont.isCompleted.not()) {
                                    cont.resume(surface)
                                }
                            }

                            override fun onSurfaceTextureSizeChanged(
                                surface: SurfaceTexture,
                                width: Int,
                                height: Int
                            ) {

                            }

                            // Returning true lets the TextureView release the SurfaceTexture
                            // itself.
                            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                                return true
                            }

                            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                            }
                        }
                }
            }
        }

        fragment.cameraTexture.run {
            surfaceTexture = listener
        }

        arrayOf<View>(
            fragment.binding!!.toggleModeBtn,
            fragment.binding!!.toggleLensBtn,
            fragment.binding!!.captureBtn
        ).apply {
            for (view in this) {
                view.isEnabled = false
            }
        }

        fragment.cameraController.also { model ->
            val job = model.scope.launch(model.coroutineContext()) {
                model.tryStartCamera()
            }

            // join makes the layout code below run only after tryStartCamera has returned.
            job.join()
        }

        (fragment.binding!!.cameraView as CameraTextureView).apply {
            val camSize = fragment.cameraState.previewSize
            val screenSize = Size(
                fragment.orientationViewModel.metrics.widthPixels,
                fragment.orientationViewModel.metrics.heightPixels
            )

            val rotation = fragment.cameraState.rotation

            // A missing or zero-sized preview skips all resizing; the zero checks also keep the
            // divisions below from dividing by zero.
            if (camSize != null && camSize.height != 0 && camSize.width != 0) {
                // The preview's sides are swapped into the view's video size, so a 1920x1080
                // preview gives videoWidth 1080 and videoHeight 1920.
                videoWidth = camSize.height
                videoHeight = camSize.width

                // Size the view so the preview covers the whole screen, keeping its aspect ratio
                val scaledWidth = screenSize.height * videoWidth / videoHeight
                val scaledHeight = screenSize.width * videoHeight / videoWidth

                // Example: a 1080x2400 screen with video 1080x1920 gives scaledWidth 1350. Since
                // 1080 < 1350, the view becomes 1350x2400, with paddingLeft 270 and paddingTop 0.
                val viewWidthFullscreen = if (screenSize.width < scaledWidth) scaledWidth else screenSize.width
                val viewHeightFullscreen = if (screenSize.width < scaledWidth) screenSize.height else scaledHeight

                val paddingTopFullscreen = if (screenSize.width < scaledWidth) {
                    0
                } else {
                    viewHeightFullscreen - screenSize.height
                }

                val paddingLeftFullscreen = if (screenSize.width < scaledWidth) {
                    viewWidthFullscreen - screenSize.width
                } else {
                    0
                }

                (layoutParams as? RelativeLayout.LayoutParams)?.apply {
                    width = viewWidthFullscreen
                    height = viewHeightFullscreen

                    // Negative margins split the overflow evenly, so a paddingLeft of 270 gives
                    // -135 on each side and keeps the view centred.
                    leftMargin = (-paddingLeftFullscreen / 2)
                    rightMargin = leftMargin

                    topMargin = -paddingTopFullscreen / 2
                    bottomMargin = topMargin

                    // Reassigning the view's layoutParams makes it request a new layout with the
                    // changed size and margins.
                    layoutParams = this
                }

                // Example: rotation 0 gives 270, 90 gives 0, 180 gives 90 and 270 gives 180; only
                // results of 90 and 270 get a transform.
                val displayRotation = (rotation + 270) % 360

                if (displayRotation == 90 || displayRotation == 270) {
                    val textureRectF = RectF(0f, 0f, viewWidthFullscreen.toFloat(), viewHeightFullscreen.toFloat())
                    val previewRect = RectF(0f, 0f, camSize.width.toFloat(), camSize.height.toFloat())
                    val newMatrix = Matrix()
                    val centerX = textureRectF.centerX()
                    val centerY = textureRectF.centerY()
                    previewRect.offset(centerX - previewRect.centerX(), centerY - previewRect.centerY())
                    newMatrix.setRectToRect(textureRectF, previewRect, Matrix.ScaleToFit.FILL)

                    val scaleX = viewWidthFullscreen.toFloat() / videoWidth
                    val scaleY = viewHeightFullscreen.toFloat() / videoHeight
                    // The larger ratio fills the view; the sign flips both axes
                    val scale = -(if (scaleX < scaleY) scaleY else scaleX)

                    // A uniform negative scale about the centre equals a 180-degree turn, which
                    // adds to the rotation that follows.
                    newMatrix.postScale(scale, scale, centerX, centerY)
                    newMatrix.postRotate(displayRotation.toFloat(), centerX, centerY)

                    setTransform(newMatrix)
                }
            }
        }

        // Re-enabling runs in its own coroutine, so run() returns without waiting out the delay.
        fragment.cameraScope.launch {
            with(StartCameraCoroutine.EnableViewsCoroutine(fragment)) {
                run()
            }
        }
    }

    class EnableViewsCoroutine(
        private val fragment: MediaCaptureFragment
    ) {
        suspend fun run() {
            delay(500)

            arrayOf<View>(
                fragment.binding!!.toggleModeBtn,
                fragment.binding!!.toggleLensBtn,
                fragment.binding!!.captureBtn
            ).apply {
                for (view in this) {
                    view.isEnabled = true
                }
            }
        }
    }
}
