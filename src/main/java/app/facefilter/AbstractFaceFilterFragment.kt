/*
 * Runs a camera screen that records video or takes photos with a selectable face filter. A
 * subclass supplies the camera engine, the preview source and the handling of captured bitmaps,
 * saved videos and picked gallery items. On start, on a phone or on another device in portrait, it
 * opens the camera and asks the activity-scoped view model for the filter list. It then hands list
 * results, download states and camera events to separate handler objects. The filter list keeps
 * two null placeholder slots at positions 0 and 1, and picking a later position either applies a
 * downloaded, cached filter or queues its zip for download. The current selection is parked in the
 * view model on pause and replayed on resume, and each recording runs under a 59 second countdown.
 */
package app.facefilter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ar.ArProvider
import app.binding.GarraNoDetailsFragment
import app.chat.BannerState
import app.editor.events.ResultState
import app.media.review.MediaCaptureViewModel
import app.recording.timer.RecordingProgressUpdater
import app.recording.timer.RecordingResetAction
import app.recording.timer.TickingCountdown
import app.recording.timer.activeTimer
import app.ui.MediaPicker
import app.ui.MediaPicker.MediaPickerHelper
import app.ui.MediaPicker.MediaType
import app.ui.PermissionChecker
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.file.model.FaceFilter
import com.telvero.android.domain.file.model.FileDownload
import com.telvero.android.ui_components.widgets.RecordingButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * Subclasses bind T to whatever their CameraEngine takes as a filter target; faceFilterEngineType
 * is the provider passed to fetchGarraNo on start and after a successful download screen result.
 */
abstract class AbstractFaceFilterFragment<T>(val faceFilterEngineType: ArProvider) : Fragment(),
        MediaPicker {
    companion object {
        const val INITIAL_INDEX = 0

    }

    abstract fun onBitmapCaptured(bitmap: Bitmap?)
    abstract fun onVideoPathSaved(path: String)
    abstract fun onUriPicked(uri: Uri)
    abstract fun getPreviewSource(): String?
    abstract fun getCameraController(): CameraEngine<T>

    /**
     * Decides whether the photo button or the record button is shown, and whether selections are
     * logged as "picture" or "video".
     */
    var photoMode: Boolean = false
    /**
     * True from the start of a recording until a stop runs, either from the button after its delay
     * or from the countdown; it also picks which set of controls setControlsVisible toggles.
     */
    private var isRecording: Boolean = false
    private var recordButton: RecordingButton? = null
    /**
     * Scoped to the activity, so the parked selection and the filter state outlive this fragment's
     * view.
     */
    private val faceFilterViewModel: MediaCaptureViewModel by viewModel(ownerProducer = { requireActivity() })
    var requiredPermissions: Array<String> = emptyArray()

    /**
     * Set in onCreateView; every later use dereferences it with !!, so those calls need a live
     * view.
     */
    var binding: GarraNoDetailsFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_face_filter, container, false)
        binding = GarraNoDetailsFragment.bind(v)
        return v
    }


    override fun onDestroyView() {
        super.onDestroyView()
        getCameraController().stopPreview()
    }


    override fun onPause() {
        super.onPause()
        // Saves the chosen position with its resolved file path; with nothing chosen or an empty
        // list it stores (0, ""), which onResume treats as nothing to restore.
        getViewModel().lastFaceFilterSelection = if (selectedIndex != -1 && filters.isNotEmpty()) {
            Pair(
                selectedIndex,
                getViewModel().resolveFilePath(filters[selectedIndex]?.url ?: "")
            )

        } else {
            Pair(0, "")
        }


    }


    override fun onResume() {
        super.onResume()
        // A recording still running when the screen comes back is stopped first.
        getCameraController().stopRecording()
        // Positions 0 and 1 are filterless, so only a real filter is restored; selectedIndex is
        // reset to -1 because selectFilter ignores the index already selected, e.g. a parked (4,
        // path) clears the index, selects 4, then clears the parked pair.
        if (getViewModel().lastFaceFilterSelection.first != 0 && getViewModel().lastFaceFilterSelection.first != 1) {
            selectedIndex = -1
            selectFilter(getViewModel().lastFaceFilterSelection.first)
            getViewModel().lastFaceFilterSelection = Pair(0, "")

        }
    }


    override fun onStart() {
        super.onStart()
        when {
            // True for every phone and for other devices only in portrait; a non-phone in
            // landscape gets no camera, observers or listeners here.
            resources.getBoolean(R.bool.isPhone) || !resources.getBoolean(R.bool.isPhone) && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT -> {
                getCameraController().openCamera(getPreviewSource(), binding!!.previewView)
                // The list stays in the fragment across stop and start, so it is fetched only
                // while nothing has been loaded.
                if (filters.isEmpty()) {
                    getViewModel().fetchGarraNo(faceFilterEngineType)

                }
                observeInFragment(getViewModel().garraNoState, this,
                    FilterResultObserver(this as AbstractFaceFilterFragment<Any>))
                observeInFragment(getViewModel().lazyFileCache.value, this, DownloadStateHandler(this))
                observeInFragment(getCameraController().callbacks, this,
                    ResultEventHandler(this as AbstractFaceFilterFragment<Any>))
                binding!!.btnClose.setOnClickListener {
                    requireActivity().finish()
                }

                binding!!.btnFlipCam.setOnClickListener {
                    getCameraController().switchCamera()
                }

                // Only one capture button is visible at a time, matching the new mode.
                binding!!.btnCameraMode.setOnClickListener {
                    photoMode = !photoMode
                    binding!!.btnPhoto.visibility = if (photoMode) VISIBLE else GONE
                    binding!!.btnVideo.visibility = if (photoMode) GONE else VISIBLE
                }
                recordButton = binding!!.root.findViewById(R.id.btnVideo)
                recordButton?.apply {
                    setIconResId(R.drawable.ic_video_camera_18_white)
                    setBackgroundColorResId(R.color.transparent)
                    setIconColorId(R.color.white)
                    setClickEnabled(false)
                    // Taps on the record button start or stop a recording through toggleRecording.
                    setOnClick(::toggleRecording)
                    setOnFinish {
                    }
                }

                binding!!.btnGallery.setOnClickListener {
                    launchGalleryPicker()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        getCameraController().stopPreview()
        // Stops the preview and clears the record button's progress whenever the fragment leaves
        // the screen.
        recordButton?.cancelProgress()
    }

    fun setControlsVisible(isVisible: Boolean) {
        if (isRecording) {
            // While recording, the carousel and side buttons are toggled, with the mode button
            // going INVISIBLE rather than GONE so it keeps its space; otherwise only the wand and
            // the download view change.
            binding!!.recyclerView.visibility = if (isVisible) VISIBLE else GONE
            binding!!.btnClose.visibility = if (isVisible) VISIBLE else GONE
            binding!!.btnFlipCam.visibility = if (isVisible) VISIBLE else GONE
            binding!!.btnGallery.visibility = if (isVisible) VISIBLE else GONE
            binding!!.btnCameraMode.visibility =
                if (isVisible) VISIBLE else INVISIBLE
        } else {
            binding!!.imgWand.visibility = if (isVisible) VISIBLE else GONE
            binding!!.viewDownload.root.visibility =
                if (isVisible) VISIBLE else GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getViewModel().track(resources.getString(R.string.conversation_video_recorder))
        getViewModel().trackState("onViewCreated")
    }

    override fun hasCameraPermission(context: Context): Boolean =
        PermissionChecker.hasPermission(context, Manifest.permission.CAMERA)

    /**
     * Backed by requiredPermissions, so hasPermissions checks whatever list was last assigned.
     */
    override var permissions: Array<String>
        get() = requiredPermissions
        set(value) {
            requiredPermissions = value
        }

    override fun hasPermissions(context: Context): Boolean =
        PermissionChecker.hasPermissions(context, permissions)

    override fun canHandle(context: Context, intent: Intent): Boolean = MediaPickerHelper.canResolve(context, intent)

    override fun buildIntent(type: MediaType): Intent = MediaPickerHelper.createGetContentIntent(type)

    override fun buildIntentFor(context: Context, type: MediaType): Intent? =
        MediaPickerHelper.buildPickerIntent(this, context, type)

    /**
     * Filled by FilterResultObserver as two nulls followed by the fetched filters, so list
     * positions match carousel positions.
     */
    val filters: MutableList<FaceFilter?> = mutableListOf()
    var isInitialized: Boolean = true
    /**
     * Renames the JVM getter so it does not clash with getFilterCache(), which returns the same
     * map typed read-only.
     */
    @get:JvmName("getMutableFilterCache")
    val filterCache: MutableMap<String, ValueHolder<T>?> by lazy {
        // Built once, on first access, from whatever filters holds then; keys are resolved file
        // paths, both null slots resolve "nofilter" and so share one key, and every value starts
        // null.
        filters.associate {
            getViewModel().resolveFilePath(it?.url ?: "nofilter") to (null as ValueHolder<T>?)
        }.toMutableMap()

    }

    fun getViewModel(): MediaCaptureViewModel {
        return faceFilterViewModel
    }

    var selectedIndex = -1

    /**
     * Both launchers are registered while the fragment is constructed, as the Activity Result API
     * needs registration before the fragment is created.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val type = result.data?.data?.let { requireActivity().contentResolver.getType(it) }
            // The picked item's MIME type is looked up from its Uri and handed over with the
            // result; it is null when no data came back.
            MediaPickerHelper.deliverPickedMedia(result, type, CaptureHandler(this as AbstractFaceFilterFragment<Any>))
        }

    val filterDownloadLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A successful return from the launched screen reloads the filter list.
                getViewModel().fetchGarraNo(faceFilterEngineType)
            }
        }

    fun toggleRecording() {
        if (isRecording) {
            recordButton?.apply {
                // Keeps the button from being tapped again during the 1500 ms wait before the
                // stop.
                setClickEnabled(false)
            }
            // Runs in the view's lifecycle scope, so the delayed stop is dropped if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(1500)
                getCameraController().stopRecording()
                binding!!.recyclerView.visibility = GONE
                isRecording = false
            }
        } else {
            recordButton?.apply {
                // Ends the recording when the countdown runs out while the screen is still resumed
                TickingCountdown(
                        onTick = RecordingProgressUpdater(this),
                        onFinish = RecordingResetAction(this) {
                            // When the 59000 ms countdown ends, the recording is stopped only if
                            // the fragment is still resumed at that moment.
                            if (this@AbstractFaceFilterFragment.isResumed) {
                                getCameraController().stopRecording()
                                binding!!.recyclerView.visibility = GONE
                                isRecording = false
                            }
                        },
                        millisInFuture = 59000
                ).also { activeTimer = it }.start()
            }
            // Set before setControlsVisible so that call hides the recording-time controls.
            isRecording = true
            setControlsVisible(false)
            recordButton?.apply {
                setClickEnabled(true)
            }
            // Writes into the first external files directory under a name stamped with the current
            // milliseconds, e.g. face_filter_video_123456.
            getCameraController().startRecording(
                    File(
                            ContextCompat.getExternalFilesDirs(requireContext(), null)[0],
                            "face_filter_video_${System.currentTimeMillis()}"
                    )
            )
        }
    }

    fun getFilterCache(): Map<String, ValueHolder<T>?> = filterCache

    /**
     * Opens the gallery for a photo or a video; the pick comes back through CaptureHandler.
     */
    fun launchGalleryPicker() {
        launchPicker(galleryLauncher, requireContext(), MediaType.BOTH)
    }

    /**
     * Closing the empty-carousel tooltip stores that its banner was seen (the welcome gift one or
     * the marketplace one), so it is not offered again, and hides it.
     */
    fun toggleSubscriptionTutorial(state: BannerState.Visible) {
        getViewModel().saveGarraNoState(state.iconRes == R.drawable.ic_welcome_gift)
        binding!!.tooltip.root.visibility = GONE
    }


    fun selectFilter(index: Int) {

        // A repeated selection of the current index does nothing.
        if (selectedIndex != index) {

            // Index 0 hides both capture buttons; any other index shows the one for the current
            // mode, e.g. index 1 in video mode shows only the record button.
            recordButton?.visibility = if (index != 0 && !photoMode) VISIBLE else GONE
            binding!!.btnPhoto.visibility = if (index != 0 && photoMode) VISIBLE else GONE

            // Positions 0 and 1 are placeholder slots without a filter
            if (index != 0 && index != 1) {
                val filter = filters[index]

                if (filter != null) {

                    val filePath = getViewModel().resolveFilePath(filter.url)
                    // The filter is applied only when its cache entry is loaded and its file
                    // exists under the first external files directory in filters/; otherwise its
                    // zip is queued under "filters" and nothing is applied yet.
                    val isReady = getFilterCache()[filePath] != null


                    if (!isReady || !File(
                                    ContextCompat.getExternalFilesDirs(
                                            requireContext(),
                                            null
                                    )[0].toString() + "/filters/" + filePath
                            ).exists()
                    ) {
                        getViewModel().pathResolver.appendRecords(
                                "filters",
                                ".zip",
                                listOf(FileDownload(filter.name, filter.url, ""))
                        )
                    } else {
                        getCameraController().setTarget(getFilterCache()[filePath]!!)

                    }
                }

                // Logs the mode with the filter id, or an empty id for a null entry.
                getViewModel().logSelectedFaceFilter(
                        if (photoMode) {
                            "picture"
                        } else {
                            "video"
                        }, filters[index]?.id ?: ""
                )
            } else if (selectedIndex != -1) {
                // Moving to a placeholder after a real selection calls release on the controller
                // and logs "no_filter"; from the initial -1 nothing is released or logged.
                getCameraController().release()
                getViewModel().logSelectedFaceFilter(
                        if (photoMode) {
                            "picture"
                        } else {
                            "video"
                        }, "no_filter"
                )
            }

            selectedIndex = index
        }
    }

}
