package com.telvero.android.service.media.ui

import android.content.Intent
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Size
import android.view.TextureView
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import app.core.shared.dialogs.showErrorDialog
import app.core.shared.lifecycle.extensions.observeChanges
import app.core.shared.media.capture.camera.CaptureConfig
import app.core.shared.media.capture.camera.CaptureModel
import app.core.shared.media.capture.camera.CaptureType
import app.core.shared.media.capture.camera.DisplayHolder
import app.core.shared.media.capture.camera.ObservableProvider
import app.core.shared.media.capture.ui.PhotoReviewerArgs
import app.core.shared.media.capture.ui.VideoReviewerArgs
import app.core.shared.media.setViewsEnabled
import app.core.shared.picker.MediaPickerDelegate
import com.telvero.android.R
import com.telvero.android.service.media.camera.CameraCoroutineScope
import com.telvero.android.service.media.camera.CameraTexture
import com.telvero.android.service.media.camera.CameraTextureView
import com.telvero.android.service.media.camera.CameraThread
import com.telvero.android.service.media.model.VideoReviewMode
import com.telvero.android.service.media.widget.VideoPhotoSelectorView
import com.telvero.android.ui_components.widgets.RecordingProgressButton
import java.util.HashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Shows the camera preview and lets the user capture photos and videos or pick them from the gallery.
 */
class MediaCaptureFragment : Fragment(R.layout.fragment_media_capture), MediaPickerDelegate {

  // ===============================================================================================
  // Inject and init
  // ===============================================================================================

  private val cameraScope: CameraCoroutineScope by inject()
  private val cameraThread: CameraThread by inject()
  private val captureModel: CaptureModel by inject()
  private val displayHolder: DisplayHolder by inject()
  private val cameraTexture: CameraTexture by inject()
  private val captureConfig: CaptureConfig by inject()
  private val navigationController: MediaCaptureNavigationController by inject { parametersOf(this) }

  // ===============================================================================================

  /** Custom view cache to lessen findViewById() calls. */
  private var viewCache: HashMap<Int, View?>? = null

  override val requiredPermissions: Array<String> = emptyArray()

  // ===============================================================================================
  // Methods
  // ===============================================================================================

  fun findCachedView(id: Int) : View? {
    //Init hashmap
    if (viewCache == null) {
      viewCache = HashMap()
    }

    //Check cache of already found views for stored view and return.
    var out = viewCache!![id]
    // A cached null counts as a miss, so views that were not found are looked up again on each
    // call.
    if (out == null) {

      //No root view yet, return.
      val rootView = view ?: return null

      //Find the view and cache it.
      out = rootView.findViewById(id)
      viewCache!![id] = out
    }
    return out
  }

  fun updateCaptureUi(isCapturing: Boolean) {

    // Toggle visibility of button components based on capture.
    (findCachedView(R.id.media_capture_close_btn) as ImageButton).visibility =
      if (isCapturing) { View.GONE } else { View.VISIBLE }

    // Toggle visibility of button components based on capture.
    if ((findCachedView(R.id.toggle_mode_btn) as VideoPhotoSelectorView).isDisplayed) {
      (findCachedView(R.id.toggle_mode_btn) as VideoPhotoSelectorView).visibility =
        if (isCapturing) { View.GONE } else { View.VISIBLE }
    }

    // Toggle visibility of button components based on capture.
    if ((findCachedView(R.id.toggle_mode_btn_left_side) as VideoPhotoSelectorView).isDisplayed) {
      (findCachedView(R.id.toggle_mode_btn_left_side) as VideoPhotoSelectorView).visibility =
        if (isCapturing) { View.GONE } else { View.VISIBLE }
    }

    // Toggle visibility of button components based on capture.
    if ((findCachedView(R.id.toggle_mode_btn_right_side) as VideoPhotoSelectorView).isDisplayed) {
      (findCachedView(R.id.toggle_mode_btn_right_side) as VideoPhotoSelectorView).visibility =
        if (isCapturing) { View.GONE } else { View.VISIBLE }
    }

    // Toggle visibility of button components based on capture.
    (findCachedView(R.id.toggle_lens_btn) as ImageView).visibility =
      if (isCapturing) { View.GONE } else { View.VISIBLE }

    // Toggle visibility of button components based on capture.
    (findCachedView(R.id.media_capture_browse_gallery) as ImageView).visibility =
      if (isCapturing) { View.GONE } else { View.VISIBLE }

    // Toggle capture button based on capture.
    if (isCapturing) {
      (findCachedView(R.id.capture_btn) as RecordingProgressButton).startProgress()
    } else {
      (findCachedView(R.id.capture_btn) as RecordingProgressButton).stopProgress()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    // The type is null when the result carries no intent or no data.
    val type = intent?.data?.let { requireActivity().contentResolver.getType(it) }
    handleActivityResult(requestCode, resultCode, intent, type) { uri, mediaType ->
      // 0 is a photo, 1 is a video.
      when (mediaType) {
        0 -> navigationController.navigate(R.id.action_mediaCaptureFragment_to_photoReviewerFragment, PhotoReviewerArgs(uri))
        // Any other media type navigates nowhere.
        1 ->
          navigationController
            .navigate(
              R.id.action_mediaCaptureFragment_to_videoReviewerFragment,
              VideoReviewerArgs(uri, VideoReviewMode.GALLERY_VIDEO)
            )
      }
    }
  }

  private fun startCamera() = cameraScope.launch {
    // The texture must be set before configureCameras runs, so this suspends until the preview
    // surface is available.
    cameraTexture.surfaceTexture = suspendCameraTexture()

    // Disable user interaction
    setViewsEnabled(
      false,
      findCachedView(R.id.toggle_mode_btn) as VideoPhotoSelectorView,
      findCachedView(R.id.toggle_lens_btn) as ImageView,
      findCachedView(R.id.capture_btn) as RecordingProgressButton
    )
    // Configure cameras.
    captureModel.configureCameras().join()

    // Configure the texture view's size.
    run {
      val cameraPreview = findCachedView(R.id.media_capture_preview) as CameraTextureView
      val scale = captureConfig.previewSize
      val deviceSize = Size(
        displayHolder.metrics.widthPixels,
        displayHolder.metrics.heightPixels
      )
      val rotation = captureConfig.sensorOrientation

      //Skip sizing if the preview size is unknown or empty
      if (scale == null || scale.height == 0 || scale.width == 0) { return@run }

      //Setup the scale
      cameraPreview.previewHeight = scale.height
      cameraPreview.previewWidth = scale.width

      //Calculate the scaled size of the texture view
      val scaledHeight = cameraPreview.previewHeight * deviceSize.height / cameraPreview.previewWidth
      val scaledWidth = cameraPreview.previewWidth * deviceSize.width / cameraPreview.previewHeight

      // Determine view 'expected' size by flipping the height when the rotation is skewed.
      var expectedViewWidth = if (deviceSize.width < scaledHeight) {
        // When the scaled width is wider than the screen (1080 < 1316 in the example), the view
        // becomes 1316x2340 and overflows sideways. Otherwise it keeps the screen width and
        // overflows vertically.
        scaledHeight
      } else {
        deviceSize.width
      }
      var expectedViewHeight = if (deviceSize.width < scaledHeight) { deviceSize.height } else { scaledWidth }

      // Calculate overlap in total size between scaled / camera config.
      val diffX = if (deviceSize.width < scaledHeight) { // when rotated, allow flipped dimension.
        expectedViewWidth - deviceSize.width
      } else {
        0
      }
      val diffY = if (deviceSize.width < scaledHeight) { // when rotated, allow flipped dimension.
        0
      } else {
        expectedViewHeight - deviceSize.height
      }

      // Apply new config layout params for texture
      (cameraPreview.layoutParams as? RelativeLayout.LayoutParams)?.apply {
        width = expectedViewWidth
        height = expectedViewHeight
        // Negative margins of half the overflow keep the oversized view centred. In the example
        // each side gets -236 / 2 = -118.
        rightMargin = -diffX / 2
        leftMargin = rightMargin
        bottomMargin = -diffY / 2
        topMargin = bottomMargin
        cameraPreview.layoutParams = this
      }

      //Calibrate camera correctly (Rotate / Scale / Position to center)
      val calibratedRotation = (rotation + 270) % 360

      // Only rotated previews need a transform.
      if (calibratedRotation != 90 && calibratedRotation != 270) {
        return@run
      }

      // A sensor at 90 gives a calibrated rotation of 0, and one at 270 gives 180, so only sensors
      // at 0 or 180 reach this matrix.
      val matrix = Matrix()
      val centerX = expectedViewWidth / 2f
      val centerY = expectedViewHeight / 2f
      val source = RectF(0f, 0f, expectedViewWidth.toFloat(), expectedViewHeight.toFloat())
      val destination = RectF(0f, 0f, scale.width.toFloat(), scale.height.toFloat())
      destination.offset(centerX - destination.centerX(), centerY - destination.centerY())
      matrix.setRectToRect(source, destination, Matrix.ScaleToFit.FILL)
      // Width is divided by previewHeight and height by previewWidth because the preview's axes
      // swap under a 90 or 270 degree turn.
      val preScale = expectedViewWidth / cameraPreview.previewHeight.toFloat()
      val preScaleTextureView = expectedViewHeight / cameraPreview.previewWidth.toFloat()
      // The larger ratio is kept so the preview fills both dimensions. Making it negative on both
      // axes flips the image through the centre, the same as an extra 180 degree turn before the
      // rotation below.
      val invertedScale = -(if (preScale < preScaleTextureView) preScaleTextureView else preScale)
      matrix.postScale(invertedScale, invertedScale, centerX, centerY)
      matrix.postRotate(calibratedRotation.toFloat(), centerX, centerY)

      // Apply matrix config.
      cameraPreview.setTransform(matrix)
    }

    // Wait briefly before allowing interaction again.
    cameraScope.launch {
      // This runs as its own job so the 500 ms pause does not hold up the startCamera job. Rapid
      // restarts each schedule their own re-enable.
      delay(500)
      // Re-enable user interaction
      setViewsEnabled(
        true,
        findCachedView(R.id.toggle_mode_btn) as VideoPhotoSelectorView,
        findCachedView(R.id.toggle_lens_btn) as ImageView,
        findCachedView(R.id.capture_btn) as RecordingProgressButton
      )
    }
  }

  private suspend fun suspendCameraTexture() = suspendCancellableCoroutine<SurfaceTexture?> { cont ->

    val cameraPreview = findCachedView(R.id.media_capture_preview) as CameraTextureView
    // An already available texture gets no onSurfaceTextureAvailable call, so it is returned at
    // once.
    if (cameraPreview.isAvailable) {
      if (!cont.isCompleted) {
        cont.resume(cameraPreview.surfaceTexture)
      }
    } else {
      cameraPreview.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
          // The listener stays installed after resuming, and the isCompleted check ignores any
          // later availability callbacks.
          if (!cont.isCompleted) {
            cont.resume(surface)
          }
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) { /* ignore */
        }

        // Returning true lets the TextureView release the SurfaceTexture itself when it is
        // destroyed.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?) =
          true

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) { /* ignore */
        }
      }
    }
  }

  private fun restartCapture() = cameraScope.launch { startCamera() }

  // ===============================================================================================
  // Callbacks
  // ===============================================================================================

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Filled here, before onResume calls startCamera, which reads these metrics for sizing.
    requireActivity().windowManager.defaultDisplay.getMetrics(displayHolder.metrics)
    // Registered on the fragment lifecycle, not the view lifecycle, so these observers follow the
    // fragment from onCreate to onDestroy.
    lifecycle.addObserver(cameraScope)
    lifecycle.addObserver(cameraThread)
    lifecycle.addObserver(cameraTexture)
    lifecycle.addObserver(navigationController)
  }

  override fun onDestroyView() {
    (findCachedView(R.id.capture_btn) as RecordingProgressButton).progressAnimator.removeAllListeners()
    super.onDestroyView()
    // Cached views belong to the destroyed hierarchy, and clearing stops a recreated view from
    // receiving stale references.
    viewCache?.clear()
  }

  override fun onPause() {
    // The camera is held only between onResume and onPause, and onResume reopens it through
    // startCamera.
    captureModel.closeCamera()
    updateCaptureUi(false)
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    startCamera()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    // We strictly monitor changes to the rotation of the display here.
    // These rotations are needed to place the image views in the correct
    // location. Otherwise, when you rotate your device the image views will
    // be misaligned or "stuck" to the wrong side of the device.
    cameraScope.launch {
      // Rotation-driven restarts begin only after this delay. Meanwhile the observer below keeps
      // displayHolder.rotation current.
      delay(1000)
      requireContext().let { context ->
        ObservableProvider(context).observeChanges(this@MediaCaptureFragment) {
          displayHolder.rotation = it
          // Apply new display rotation to the image views.
          val translatedRotation = when (captureConfig.sensorOrientation) {
            0, 180 -> "PORTRAIT"
            90, 270 -> "LANDSCAPE"
            else -> null
          }
          // For example, a sensor at 90 counts as LANDSCAPE, so a display rotation of 90 turns the
          // icons to -90 degrees. Unknown sensor or display values leave them at 0.
          val actualRotation = when (translatedRotation) {
            "PORTRAIT" -> when (it) {
              0 -> 90f
              90 -> 0f
              180 -> -90f
              270 -> 180f
              else -> 0f
            }
            "LANDSCAPE" -> when (it) {
              0 -> 0f
              90 -> -90f
              180 -> -180f
              270 -> 90f
              else -> 0f
            }
            else -> 0f
          }
          arrayOf(
            findCachedView(R.id.toggle_lens_btn) as ImageView,
            findCachedView(R.id.media_capture_browse_gallery) as ImageView,
            findCachedView(R.id.capture_btn) as RecordingProgressButton
          ).forEach { view ->
            val bounds = view
            // The angle is absolute, so repeated rotation events do not add up.
            bounds.animate().rotation(actualRotation).start()
          }
          // Restart the camera when turning the device, unless a capture is running.
          if (!captureModel.captureState.run { isTakingPhoto || isRecording })
            // A rotation restart does not interrupt a running photo or recording.
            cameraScope.launch {
              startCamera()
            }
        }
      }
    }
    requireContext().let { context ->
      ObservableProvider(context).observeChanges(this) {
        displayHolder.rotation = it
      }
    }

    //Do initial state setup
    setViewsEnabled(
      false,
      findCachedView(R.id.toggle_mode_btn) as VideoPhotoSelectorView,
      findCachedView(R.id.toggle_lens_btn) as ImageView,
      findCachedView(R.id.capture_btn) as RecordingProgressButton
    )
    (findCachedView(R.id.toggle_mode_btn) as VideoPhotoSelectorView).setSelectedAsMain(true)


    // ---------------------------------------------------------------------------------------------
    // Configure Click Listeners, Observers, and Event Listeners.
    // ---------------------------------------------------------------------------------------------

    // Apply click listener to camera front-back swap button
    (findCachedView(R.id.toggle_lens_btn) as ImageView).setOnClickListener {
      cameraScope.launch {
        startCamera()
      }
    }

    // Apply click listener to capture mode button
    (findCachedView(R.id.toggle_mode_btn) as VideoPhotoSelectorView).setOnClickListener {
      (findCachedView(R.id.toggle_mode_btn) as VideoPhotoSelectorView).isEnabled = false
      // The selector stays disabled until selectorMode emits, which re-enables all three
      // selectors.
      restartCapture()
    }

    // Apply click listener to capture mode button
    (findCachedView(R.id.toggle_mode_btn_left_side) as VideoPhotoSelectorView).setOnClickListener {
      (findCachedView(R.id.toggle_mode_btn_left_side) as VideoPhotoSelectorView).isEnabled = false
      restartCapture()
    }

    // Apply click listener to capture mode button
    (findCachedView(R.id.toggle_mode_btn_right_side) as VideoPhotoSelectorView).setOnClickListener {
      (findCachedView(R.id.toggle_mode_btn_right_side) as VideoPhotoSelectorView).isEnabled = false
      restartCapture()
    }

    // Apply click listener to close button
    (findCachedView(R.id.media_capture_close_btn) as ImageButton).setOnClickListener {
      requireActivity().finish()
    }

    // Apply click listener to capture / stopCapture button
    (findCachedView(R.id.capture_btn) as RecordingProgressButton).setOnClickListener {
      (findCachedView(R.id.capture_btn) as RecordingProgressButton?)?.isEnabled = false
      // The button is re-enabled 500 ms later by startCamera, which a captureInProgress change
      // launches.
      captureModel.stopCapture()
    }

    // Update the mode selectors when the capture mode changes
    captureModel.selectorMode.observeChanges(viewLifecycleOwner) { type ->
      if (type != null) {
        val mode = when (type) {
          CaptureType.VIDEO -> VideoPhotoSelectorView.Mode.VIDEO
          CaptureType.PHOTO -> VideoPhotoSelectorView.Mode.PHOTO
        }
        (findCachedView(R.id.toggle_mode_btn) as VideoPhotoSelectorView).selectMode(mode)
        (findCachedView(R.id.toggle_mode_btn) as VideoPhotoSelectorView).isEnabled = true
        (findCachedView(R.id.toggle_mode_btn_left_side) as VideoPhotoSelectorView).selectMode(mode)
        (findCachedView(R.id.toggle_mode_btn_left_side) as VideoPhotoSelectorView).isEnabled = true
        (findCachedView(R.id.toggle_mode_btn_right_side) as VideoPhotoSelectorView).selectMode(mode)
        (findCachedView(R.id.toggle_mode_btn_right_side) as VideoPhotoSelectorView).isEnabled = true
      }
    }
    captureModel.captureMode.observeChanges(viewLifecycleOwner) { type ->
      if (type != null) {
        val icon = when (type) {
          CaptureType.VIDEO -> R.drawable.ic_video_camera_white_24dp
          CaptureType.PHOTO -> R.drawable.ic_camera_white_24dp
        }
        (findCachedView(R.id.capture_btn) as RecordingProgressButton?)?.setRestingIcon(AppCompatResources.getDrawable(requireContext(), icon))
      }
    }
    captureModel.captureResult.observeChanges(viewLifecycleOwner) { (type, file) ->
      val uri = file?.toUri()
      // A null file is passed on as a null uri in the reviewer args.
      when (type) {
        CaptureType.PHOTO -> navigationController.navigate(R.id.action_mediaCaptureFragment_to_photoReviewerFragment, PhotoReviewerArgs(uri))
        CaptureType.VIDEO -> navigationController
          .navigate(R.id.action_mediaCaptureFragment_to_videoReviewerFragment,
            VideoReviewerArgs(uri, VideoReviewMode.RECORDED_VIDEO))
      }
    }
    // This fires when a capture starts and when it ends, restarting the camera each time.
    captureModel.captureInProgress.observeChanges(viewLifecycleOwner) { isCapturing ->
      cameraScope.launch { startCamera() }
      updateCaptureUi(isCapturing)
    }
    captureModel.isCameraReady.observeChanges(viewLifecycleOwner) { cameraScope.launch { startCamera() } }
    captureModel.errors.observeChanges(viewLifecycleOwner) { exception ->
      showErrorDialog(getString(R.string.error_txt_oops),
        "${getString(R.string.camera_something_went_wrong)}(${exception.localizedMessage})") {
        // Dismissing the error closes the whole activity.
        requireActivity().finish()
      }
    }

    // Apply progress complete listener to the record button.
    (findCachedView(R.id.capture_btn) as RecordingProgressButton).setOnCompleteProgress {
      (findCachedView(R.id.capture_btn) as RecordingProgressButton?)?.isEnabled = false
      // A completed progress ring finishes the capture rather than stopping it.
      captureModel.finishCapture()
    }

    // Apply click listener to gallery browse button
    (findCachedView(R.id.media_capture_browse_gallery) as ImageView).setOnClickListener {
      showMediaPicker(this, R.string.sheet_add_photo_choose_a_photo, MediaPickerDelegate.MediaType.BOTH)
    }
  }
}
