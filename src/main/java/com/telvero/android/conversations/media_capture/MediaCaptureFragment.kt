/*
 * A camera capture screen that takes its camera collaborators from a fragment-scoped Koin scope,
 * registers the lifecycle-aware ones as observers in onCreate, and wires view listeners and
 * controller event streams in onViewCreated. From then on, cameraController events drive the
 * screen. Mode events update the selectors, recording events hide or show the controls, file
 * events navigate to the photo or video reviewer, and errors show a dialog whose dismissal
 * finishes the activity. Orientation sensor readings are stored on the DisplayInfo and used to
 * counter-rotate some controls. binding is non-null only between onCreateView and onDestroyView,
 * and the callbacks dereference it with !!, so they must only fire while the view exists.
 */
package com.telvero.android.conversations.media_capture

import android.Manifest
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.widget.ImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import base.observeInFragment
import app.camera.CameraController
import app.camera.CameraState
import app.camera.CaptureMode
import app.camera.DisplayInfo
import app.camera.OrientationLiveData
import app.media.review.ActionMediaCaptureFragmentToPhotoReviewerFragment
import app.media.review.ActionMediaCaptureFragmentToVideoReviewerFragment
import app.media.review.AdjustUisCoroutine
import app.media.review.BottomSheetShowListener
import app.media.review.DialogClickListener
import app.media.review.FinishActivityAction
import app.media.review.MediaCaptureButtonClickListener
import app.media.review.MediaCaptureClickListener
import app.media.review.MediaCaptureDialogClickListener
import app.media.review.MediaCaptureFragmentArgs
import app.media.review.toggleMode
import app.media.review.StartCameraCoroutine
import app.camera.StopCaptureJob
import com.telvero.android.R
import com.telvero.android.service.media.camera.CameraCoroutineScope
import com.telvero.android.service.media.camera.CameraTexture
import com.telvero.android.service.media.camera.CameraThread
import com.telvero.android.service.media.model.VideoReviewMode
import com.telvero.android.service.media.widget.MediaSelector
import app.dialogs.showTitledDismissDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import app.ui.MediaPicker
import app.ui.PermissionChecker
import app.binding.CameraBinding

class MediaCaptureFragment : Fragment(), MediaPicker, AndroidScopeComponent {

    companion object {

        const val defaultIndex = 0

        /**
         * Lays a translucent filter over [imageView]'s image: its alpha channel is scaled by half.
         */
        fun attachAlphaGlFilter(imageView: ImageView) {
            // The matrix keeps red, green and blue unchanged and multiplies alpha by 0.5, so a
            // fully opaque pixel with alpha 255 draws at about 127.
            imageView.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setScale(1f, 1f, 1f, 0.5f) })
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    var binding: CameraBinding? = null

    /**
     * Empty for this fragment; hasPermissions below checks CAMERA directly rather than reading
     * this array.
     */
    override var permissions = arrayOf<String>()

    override val scope: Scope by fragmentScope()

    /**
     * Alias of the fragment scope; each camera field below is resolved lazily from it on first
     * access, so every fragment instance gets the instances bound to its own scope.
     */
    val koinScope: Scope get() = scope

    val cameraScope: CameraCoroutineScope by koinScope.inject()

    val cameraThread: CameraThread by koinScope.inject()

    val cameraController: CameraController by koinScope.inject()

    val orientationViewModel: DisplayInfo by koinScope.inject()

    val cameraTexture: CameraTexture by koinScope.inject()

    val cameraState: CameraState by koinScope.inject()

    /**
     * The fragment itself is passed as the injection parameter, so the controller is built around
     * this instance.
     */
    val navigationController: MediaCaptureNavigationController by inject { parametersOf(this) }

    /**
     * Arguments are read lazily on first access, and a missing Bundle throws IllegalStateException
     * instead of yielding defaults.
     */
    val navArgs by NavArgsLazy(MediaCaptureFragmentArgs::class) {
        arguments
                ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the default display metrics into the DisplayInfo's metrics object before any view
        // is created.
        orientationViewModel.run {
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        }
        lifecycle.run {
            // The observers are added in onCreate, so they follow the fragment lifecycle rather
            // than the view lifecycle and outlive view re-creation.
            addObserver(cameraScope)
            addObserver(cameraThread)
            addObserver(cameraTexture)
            addObserver(navigationController)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_media_capture, container, false)
        binding = CameraBinding.bind(view)

        return view
    }

    override fun onDestroyView() {
        // Listeners are cleared while the binding still exists, so animator callbacks cannot reach
        // views after they are gone; this needs binding to be non-null here.
        binding!!.captureBtn.progressAnimator.removeAllListeners()
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Relaunched on every start, and the returned Job is not kept, so nothing cancels it from
        // here.
        launchCaptureStateSync()
    }

    override fun onResume() {
        // Runs on every resume, before super.onResume, so the controls start visible with the
        // capture button reset.
        cameraController.initialize()
        updateControlsVisibility(false)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This observer subscribes only after a one-second delay on the camera scope, while the
        // one registered below updates sensorRotation at once.
        cameraScope.launch {
            delay(1000L)
            OrientationLiveData(requireContext()).observeInFragment(this@MediaCaptureFragment) {
                orientationViewModel.sensorRotation = it
                // Counter-rotate the controls for the device orientation relative to the camera rotation
                var newRotation = 0F
                val camRotation = cameraState.rotation
                // Worked example: camera rotation 0 with sensor 0 gives 90 degrees, and camera 90
                // with sensor 90 gives -90. A sensor value that is not a multiple of 90, or a
                // camera rotation outside these four, leaves 0.
                if (camRotation == 0 || camRotation == 180) {
                    newRotation = when (it) {
                        0 -> 90F
                        90 -> 0F
                        180 -> -90F
                        270 -> 180F
                        else -> 0F
                    }
                } else if (camRotation == 90 || camRotation == 270) {
                    newRotation = when (it) {
                        0 -> 0F
                        90 -> -90F
                        180 -> -180F
                        270 -> 90F
                        else -> 0F
                    }
                }
                // Only these three views rotate; the mode toggles and the close button keep their
                // orientation.
                val viewsToRotate = arrayOf(binding!!.toggleLensBtn, binding!!.mediaCaptureBrowseGallery, binding!!.captureBtn)
                viewsToRotate.forEach { view ->
                    view.animate().rotation(newRotation).start()
                }
                val captureState = cameraController.state
                // The extra UI adjustment is skipped whenever focus is locked or audio is enabled.
                if (!(captureState.focusLocked || captureState.audioEnabled)) {
                    cameraScope.launch { AdjustUisCoroutine(this@MediaCaptureFragment, newRotation).run() }
                }

            }
        }
        OrientationLiveData(requireContext()).observeInFragment(this) { orientationViewModel.sensorRotation = it }

        binding!!.run {

            // These stay disabled until controller events arrive; modeEvents below re-enables the
            // mode toggles.
            arrayOf(toggleModeBtn, toggleLensBtn, captureBtn).forEach { it.isEnabled = false }
            toggleModeBtn.setSelectedAsMain(true)
            // The same integer indexes appear with both listener classes, so a button's action
            // depends on the pair of class and index, not on the index alone.
            toggleLensBtn.setOnClickListener(MediaCaptureClickListener(this@MediaCaptureFragment, 0))
            toggleModeBtn.setOnClickListener(MediaCaptureButtonClickListener(this@MediaCaptureFragment, 0))
            toggleModeBtnLeftSide.setOnClickListener(MediaCaptureClickListener(this@MediaCaptureFragment, 1))
            toggleModeBtnRightSide.setOnClickListener(MediaCaptureButtonClickListener(this@MediaCaptureFragment, 1))
            mediaCaptureCloseBtn.setOnClickListener(MediaCaptureClickListener(this@MediaCaptureFragment, 2))
            captureBtn.setOnClickListener(MediaCaptureButtonClickListener(this@MediaCaptureFragment, 2))
            cameraController.modeEvents.observeInFragment(this@MediaCaptureFragment) {
                // Null mode events are ignored. Otherwise the mode is mapped to a MediaSelector
                // value and applied to all three toggles, which are then enabled.
                if (it != null) {
                    val mode = when (it) {
                        CaptureMode.PHOTO -> MediaSelector.PHOTO
                        CaptureMode.VIDEO -> MediaSelector.VIDEO
                    }
                    binding!!.toggleModeBtn.selectMediaType(mode)
                    binding!!.toggleModeBtn.isEnabled = true
                    binding!!.toggleModeBtnLeftSide.selectMediaType(mode)
                    binding!!.toggleModeBtnLeftSide.isEnabled = true
                    binding!!.toggleModeBtnRightSide.selectMediaType(mode)
                    binding!!.toggleModeBtnRightSide.isEnabled = true
                }
            }

            cameraController.modeChangeEvents.observeInFragment(this@MediaCaptureFragment) {
                if (it != null) {
                    // The resting icon follows the newly chosen mode, for example PHOTO shows the
                    // camera drawable.
                    binding!!.captureBtn.restingIcon = when (it) {
                        CaptureMode.VIDEO -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_video_camera_white_24dp)
                        CaptureMode.PHOTO -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_camera_white_24dp)
                    }
                }
            }

            cameraController.fileEvents.observeInFragment(this@MediaCaptureFragment) {
                // Each event pairs the capture mode with a path; a null path becomes a null Uri
                // through ?.toUri() and is still passed to the reviewer action.
                when (it.first) {
                    CaptureMode.VIDEO -> {
                        val action = ActionMediaCaptureFragmentToVideoReviewerFragment(VideoReviewMode.RECORDED_VIDEO, it.second?.toUri(), false)
                        navigationController.navigateToVideoReviewer(action)
                    }
                    CaptureMode.PHOTO -> {
                        val action = ActionMediaCaptureFragmentToPhotoReviewerFragment(it.second?.toUri(), false)
                        navigationController.navigateToPhotoReviewer(action)
                    }
                }
            }

            cameraController.recordingEvents.observeInFragment(this@MediaCaptureFragment) { isCapturing ->
                cameraScope.launch { recordButtonEnableDelayLong() }
                updateControlsVisibility(isCapturing)
            }
            cameraController.readyEvents.observeInFragment(this@MediaCaptureFragment) {
                cameraScope.launch { recordButtonEnableDelayShort() }
            }
            // The message is the generic text followed by the exception's localized message in
            // parentheses, and dismissing the dialog finishes the activity.
            cameraController.errors.observeInFragment(this@MediaCaptureFragment) { exception ->
                showTitledDismissDialog(
                    getString(R.string.error_txt_oops),
                    getString(R.string.camera_something_went_wrong) + "(" + exception.localizedMessage + ")",
                    onDismissAction = FinishActivityAction(this@MediaCaptureFragment)
                )
            }

            // The button is disabled before the stop job launches, so another tap cannot act while
            // stopping runs in the controller's own scope and context.
            captureBtn.onCompleteProgress = {
                binding!!.captureBtn.isEnabled = false
                cameraController.scope.launch(cameraController.coroutineContext()) { StopCaptureJob(cameraController).run() }
            }

            mediaCaptureBrowseGallery.setOnClickListener(MediaCaptureClickListener(this@MediaCaptureFragment, 3))

            val args = navArgs
            // Checked on each view creation, so a re-created view shows the dialog again while the
            // argument stays true.
            if (args.showAppUpdateAlert) {
                androidx.appcompat.app.AlertDialog.Builder(
                        requireContext(),
                        android.R.style.Theme_Material_Light_Dialog_Alert
                ).run {
                    setTitle(R.string.face_filter_app_update_title)
                    setMessage(R.string.face_filter_app_update_description)
                    setPositiveButton(R.string.face_filter_app_update_action, DialogClickListener(0, this@MediaCaptureFragment))
                    setNegativeButton(R.string.system_dialog_btn_cancel, MediaCaptureDialogClickListener())
                    create().apply {
                        // The show listener is attached before show(), so it is in place when the
                        // dialog first appears.
                        setOnShowListener(BottomSheetShowListener(0, this))
                        show()
                    }
                }
            }
        }
    }

    override fun hasPermissions(context: Context): Boolean {
        // Only the CAMERA permission decides the result.
        return PermissionChecker.isGranted(context, Manifest.permission.CAMERA)
    }

    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * created, as the Activity Result API requires. The MIME type is null when the result carries
     * no data Uri.
     */
    val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        val data = result.data?.data
        val mimeType: String? = data?.let { requireActivity().contentResolver.getType(it) }
        deliverPickedMedia(result, mimeType, MediaCaptureResultHandler(this))
    }

    /**
     * The mode toggles change visibility only when they are main-selected; otherwise they keep
     * their current visibility. The close, lens and gallery buttons always follow isCapturing.
     */
    fun updateControlsVisibility(isCapturing: Boolean) {
        binding!!.apply {
            val newVisibility = if (isCapturing) View.GONE else View.VISIBLE
            mediaCaptureCloseBtn.visibility = newVisibility
            if (toggleModeBtn.mainSelected) toggleModeBtn.visibility = newVisibility
            if (toggleModeBtnLeftSide.mainSelected) toggleModeBtnLeftSide.visibility = newVisibility
            if (toggleModeBtnRightSide.mainSelected) toggleModeBtnRightSide.visibility = newVisibility
            toggleLensBtn.visibility = newVisibility
            mediaCaptureBrowseGallery.visibility = newVisibility

            // Capturing starts the capture button; otherwise the button is reset to its resting
            // state.
            if (isCapturing) captureBtn.start() else captureBtn.reset()
        }

    }

    /**
     * Returns the launched Job so callers can track or cancel the start routine.
     */
    fun launchCaptureStateSync(): Job = cameraScope.launch { StartCameraCoroutine(this@MediaCaptureFragment).run() }

    fun launchPreviewUpdate() {
        // Delegates to the toggleMode extension for this fragment.
        toggleMode()
    }


}
