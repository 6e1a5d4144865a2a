/*
 * Runs the video review screen, where the user can add stickers, text, drawings and a frame over a
 * video before sending or discarding it. Overlay views, sticker views, drawn bitmaps and the
 * chosen frame live in fields of the fragment rather than the view. This lets onViewCreated move
 * them into a freshly inflated binding. User actions reach the view model through listener
 * objects. Two LiveData observers react to its results: merged or saved media, and edit events
 * from the carousel. The FFmpeg statistics callback is installed when the view is created and
 * cleared in onDestroyView.
 */
package com.telvero.android.conversations.media_capture

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import base.observeInFragment
import com.arthenica.mobileffmpeg.Config
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.file.model.Frame
import com.telvero.android.domain.stickers.model.AssetPayload
import com.telvero.android.service.media.model.VideoReviewMode
import databinding.FragmentVideoReviewerBinding
import app.dialogs.showDialogFromFragment
import sticker.drag.StickerDragListener
import app.editor.events.AddedAnimation
import app.editor.events.EditEvent
import app.editor.events.MediaResult
import ffmpeg.FFmpegCallback
import gestures.RotationGestureDetector
import androidx.navigation.fragment.findNavController
import app.media.review.MediaReviewerViewModel
import app.media.review.ReviewResultHandler
import app.media.review.ReviewerTouchListener
import app.media.tray.MediaTrayFragment
import app.media.review.VideoReviewerActionClickListener
import app.media.review.VideoReviewerClickListener
import app.media.review.VideoReviewerFragmentArgs
import app.media.review.VideoReviewerLongClickListener
import app.media.review.VideoReviewerPreparedListener
import app.util2.toCdnUrl

class VideoReviewerFragment : BaseFragment<FragmentVideoReviewerBinding, MediaReviewerViewModel>(true) {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    override val bindingInflater = BindingInflater
    val navArgs by navArgs<VideoReviewerFragmentArgs>()
    /**
     * These lists and frame outlive the view, and onViewCreated moves their contents into each new
     * view hierarchy.
     */
    val overlays = arrayListOf<AddedAnimation>()
    val stickerViews = arrayListOf<View>()
    val bitmapHistory = arrayListOf<Bitmap>()
    var frame : Frame? = null

    var scale = 1f
    /**
     * lazy delays requireContext until first use, so the detector is created only once the
     * fragment is attached.
     */
    val scaleDetector by lazy { ScaleGestureDetector(requireContext(), ReviewerScaleListener(this)) }
    val touchHelper by lazy { RotationGestureDetector(ViewRotationAction(this)) }
    var rootView : View? = null
    @JvmField var isReady : Boolean = false
    @JvmField var lastY : Int = 0
    @JvmField var lastX : Int = 0
    @JvmField var dragCount : Int = 0

    override fun inflateBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoReviewerBinding = bindingInflater

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR

        // With no saved file URI, setup stops here: no back handler, listeners or observers are
        // installed.
        val videoFile = navArgs.savedFileUri ?: return
        // Registered against viewLifecycleOwner, so the callback goes away with the view. While it
        // is active, system back goes through confirmDiscard instead of popping directly.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmDiscard(videoFile)
            }
        })

        val screenName = resources.getString(R.string.conversation_camera_preview)
        viewModel.logScreen(screenName)

        binding.viewProcess.progressText.text = getString(R.string.composing_video)

        binding.videoView.setVideoURI(videoFile)
        binding.videoView.setOnPreparedListener(VideoReviewerPreparedListener(this))

        // Each view still belongs to the old view hierarchy. It must be removed from that parent
        // first, because addView throws IllegalStateException for a view that already has a
        // parent.
        overlays.forEach {
            (it.view.parent as ConstraintLayout).removeView(it.view)
            binding.animatedMarkupsHolder.addView(it.view)
        }

        stickerViews.forEach {
            (it.parent as ConstraintLayout).removeView(it)
            binding.root.addView(it)
        }

        // Redraws the strokes kept in bitmapHistory, which Redo events refresh.
        binding.drawingView.restoreHistory(bitmapHistory)
        // Show selected frame
        frame?.apply(::showFrame)

        // The statistics callback is replaced on every view creation, so it shows on this view.
        Config.enableStatisticsCallback(FFmpegCallback(binding.viewProcess))

        // A drop on the trash icon removes the dropped view everywhere this fragment tracks it:
        // the overlays list and markup holder, the root and stickerViews, and the view model's
        // text fields if it is an EditText. The editing controls are then shown again.
        binding.imgTrash.setOnDragListener(StickerDragListener({ view ->
            binding.imgTrash.visibility = View.GONE
            view.visibility = View.GONE
            overlays.find { it.view.id == view.id }?.let {
                overlays.remove(it)
                binding.animatedMarkupsHolder.removeView(view)
            }
            binding.root.removeView(view)
            stickerViews.remove(view)
            if (view is EditText) {
                viewModel.textFields.remove(view)
            }

            setControlsVisible(true)
        }, true)
        )

        // A drop anywhere else on the root only hides the trash icon and restores the controls.
        binding.root.setOnDragListener(
            StickerDragListener({
                binding.imgTrash.visibility = View.GONE
                setControlsVisible(true)
            }, false)
        )

        binding.btnCancel.setOnClickListener { confirmDiscard(videoFile) }

        // The same listener class serves send with action 0 and frames with action 1.
        binding.btnSend.setOnClickListener(VideoReviewerActionClickListener(this, videoFile, 0))

        observeInFragment(viewModel.stateLiveData, this) { state ->
            when (state) {
                is MediaResult.BitmapSaved -> viewModel.sendPhoto(Uri.fromFile(state.data))
                is MediaResult.VideoMerged -> {
                    val uri = Uri.fromFile(state.data)
                    viewModel.loadVideo(uri, state.videoInfo)
                    viewModel.deleteTempFiles(videoFile)
                }
                else -> Unit
            }
        }

        binding.imgBrush.setOnClickListener(VideoReviewerClickListener(this, 0))

        binding.imgFrames.setOnClickListener(VideoReviewerActionClickListener(this, videoFile, 1))
        binding.imgText.setOnClickListener(VideoReviewerClickListener(this, 1))
        binding.imgMedia.setOnClickListener {
            // The tray reports back through ReviewResultHandler and is shown in the child fragment
            // manager, tagged with its simple class name.
            MediaTrayFragment().apply { result = ReviewResultHandler(this@VideoReviewerFragment) }
                .show(childFragmentManager, MediaTrayFragment::class.java.simpleName)
        }

        // Edit events coming from the carousel: adding text, redo, undo and choosing a frame.
        observeInFragment(viewModel.carouselState, this) {state ->
            when (state) {
                is EditEvent.EditTextAdded -> {
                    addOverlayView(state.editText, true)
                    setEditTextVisible(true)
                    viewModel.showAllTextFields()
                }
                is EditEvent.Redo -> {
                    // Replaces the kept history with the drawing view's whole history.
                    bitmapHistory.clear()
                    bitmapHistory.addAll(binding.drawingView.bitmapHistory)
                    setToolsVisible(true)
                }
                is EditEvent.Undo -> setEditTextVisible(true)
                is EditEvent.FrameAdded -> {
                    frame = state.frame
                    showFrame(state.frame)
                    // LiveData redelivers its latest value to a new observer. Setting Reset stops
                    // the same FrameAdded from being applied again when the view is recreated.
                    viewModel.carouselLiveData.value = EditEvent.Reset
                }
                else -> return@observeInFragment
            }

        }

    }

    /**
     * With isStatic true, the view goes on the root and is tracked in stickerViews. With false, it
     * goes into animatedMarkupsHolder and is not added to any list here. Either way, all four
     * edges are constrained to the parent, which centres the view.
     */
    fun addOverlayView(view: View, isStatic: Boolean = false) {
        val layout = if (isStatic) {
            stickerViews.add(view)
            binding.root
        } else {
            binding.animatedMarkupsHolder
        }

        layout.addView(view)
        val constraintSet = ConstraintSet()
        // clone copies the layout's current constraints after the view has been added, so applyTo
        // keeps the other children's constraints and adds only the new ones.
        constraintSet.clone(layout)
        constraintSet.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(layout)

        view.setOnLongClickListener(VideoReviewerLongClickListener(this))
        view.setOnTouchListener(ReviewerTouchListener(this))
    }

    fun setToolsVisible(isVisible : Boolean) {
        // The mapping is inverted. For example, setToolsVisible(true) hides brushContainer,
        // enables the text fields and shows the controls.
        binding.brushContainer.visibility = if (isVisible) View.GONE else View.VISIBLE
        viewModel.textFields.forEach { field ->
            field.isEnabled = isVisible
        }
        setControlsVisible(isVisible)
    }

    private fun confirmDiscard(videoFile: Uri) {
        // Resetting pendingJobs happens on every discard, whether or not the dialog is shown.
        viewModel.pendingJobs = 0

        // Only a recorded video stored under a file: URI asks before deleting. Any other mode or
        // scheme simply leaves the screen without deleting anything.
        if (navArgs.videoReviewMode == VideoReviewMode.RECORDED_VIDEO && videoFile.scheme == "file") {
            showDialogFromFragment(
                iconResId = R.drawable.ic_exclamation_mark,
                iconBackgroundResId = R.drawable.bg_oval_red,
                titleResId = R.string.video_delete_title,
                bodyResId = R.string.video_delete_body,
                buttonTitleResId = R.string.video_delete_button_text,
                primaryButtonAction = {
                    viewModel.deleteTempFiles(videoFile)
                    findNavController().popBackStack()
                }
            )
        } else {
            findNavController().popBackStack()
        }
    }

    fun setControlsVisible(isVisible : Boolean) {
        binding.imgText.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.imgFrames.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.imgBrush.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.imgMedia.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.btnCancel.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.btnSend.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setEditTextVisible(isVisible : Boolean) {
        // Inverted like setToolsVisible: true hides the text editor container and shows the
        // controls.
        binding.editTextContainer.visibility = if (isVisible) View.GONE else View.VISIBLE
        setControlsVisible(isVisible)
    }

    private fun showFrame(frame: Frame) {
        binding.imgFrame.visibility = View.VISIBLE
        // imgUrl is the URL of the first image that is not landscape. It is null when images is
        // null or when every image is landscape.
        val imgUrl =  frame.images?.filterNot(AssetPayload::isLandscape)?.firstOrNull()?.url
        val context = requireContext()
        Glide.with(context)
            .load(imgUrl.toCdnUrl())
            .into(binding.imgFrame)
    }

    override fun onDestroyView() {
        // Clearing the callback stops FFmpeg statistics from reaching the progress views of a
        // destroyed binding.
        Config.enableStatisticsCallback(null)
        super.onDestroyView()
    }
}
