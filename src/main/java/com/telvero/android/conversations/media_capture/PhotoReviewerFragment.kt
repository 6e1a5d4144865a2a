/*
 * Shows a captured photo for review, lets the user add text fields, drawing, a frame overlay and a
 * filter, and sends the result through MediaReviewerViewModel. Events on carouselState drive the
 * editing. Added text fields become draggable views with a trash drop target, a chosen frame
 * replaces the preview and is drawn over it, and Redo copies the drawing history into the
 * fragment. Views, bitmap history and frame live in fragment fields, so onViewCreated moves them
 * into each new view. Sending either saves a screenshot of the root, which returns as BitmapSaved
 * and is then sent, or sends the stored sendPhotoFile.
 */
package com.telvero.android.conversations.media_capture

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.net.toUri
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import base.observeInFragment
import ffmpeg.FFmpegCallback
import com.arthenica.mobileffmpeg.Config
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.conversations.databinding.FragmentPhotoReviewerBinding
import com.telvero.android.domain.file.model.Frame
import app.editor.events.AddedAnimation
import app.editor.events.EditEvent
import app.editor.events.MediaResult
import kotlinx.coroutines.launch
import app.media.review.DraggableViewRemover
import app.media.review.EditTextRemovalHandler
import app.media.review.FramesNavigationCallback
import app.media.review.MediaReviewerViewModel
import app.media.review.PhotoReviewerFragmentArgs
import app.media.review.TrashVisibilityHandler
import touch.TrashTouchListener
import app.util2.toCdnUrl

class PhotoReviewerFragment : BaseFragment<FragmentPhotoReviewerBinding, MediaReviewerViewModel>(true) {

    private val args by navArgs<PhotoReviewerFragmentArgs>()

    /**
     * Set whenever FrameAdded arrives and redrawn by onViewCreated, so the chosen frame survives
     * the view being recreated.
     */
    private var frame: Frame? = null

    /**
     * Keeps repeated taps on imgMedia from stacking extra carouselState observers on the same
     * view.
     */
    private var framesObserverAdded = false

    override fun onDestroyView() {
        // Drops the FFmpeg statistics callback set in onViewCreated, which holds this view's
        // progress views.
        Config.enableStatisticsCallback(null)
        // The frames observer goes with the view, so the next view's first tap adds it again.
        framesObserverAdded = false
        super.onDestroyView()
    }

    /**
     * These views outlive the fragment's view; onViewCreated moves each one from its old parent
     * into the new layout.
     */
    internal val stickerViews = mutableListOf<AddedAnimation>()
    internal val staticAssetViews = mutableListOf<View>()

    override fun inflateBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPhotoReviewerBinding =
        FragmentPhotoReviewerBinding::inflate

    /**
     * A snapshot of the drawing view's history, taken on Redo and restored into the drawing view
     * on every onViewCreated.
     */
    private val bitmapHistory = arrayListOf<Bitmap>()

    /**
     * Takes an inverted flag: false shows the brush bar, hides the tools and disables every text
     * field; true hides the bar, shows the tools and enables the text fields.
     */
    private fun setBrushMode(isBrushMode: Boolean) {
        binding.brushContainer.isVisible = !isBrushMode
        viewModel.textFields.forEach { it.isEnabled = isBrushMode }
        setToolsVisible(isBrushMode)
    }

    /**
     * Inverted like setBrushMode: false shows the text edit container and hides the tools, true
     * does the reverse.
     */
    internal fun setEditTextVisible(isEditMode: Boolean) {
        binding.editTextContainer.isVisible = !isEditMode
        setToolsVisible(isEditMode)
    }

    private fun showFrame(frame: Frame) {
        val imageView = binding.imgFrame
        imageView.isVisible = true
        // Takes the first non-landscape image; the url is null when the frame has no images or
        // only landscape ones.
        val imageUrl = frame.images
            ?.filter { !it.isLandscape() }
            ?.firstOrNull()
            ?.url
        Glide.with(requireContext())
            .load(imageUrl.toCdnUrl())
            .into(imageView)
    }

    private fun setToolsVisible(isVisible: Boolean) {
        binding.imgText.isVisible = isVisible
        binding.imgFrames.isVisible = isVisible
        binding.imgBrush.isVisible = isVisible
        binding.btnSend.isVisible = isVisible
        binding.btnCancel.isVisible = isVisible
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.logScreen(resources.getString(R.string.conversation_camera_preview))
        binding.viewProcess.progressText.text = getString(R.string.composing_video)
        binding.viewProcess.progressBar.max = 5
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                // Back does the same as btnCancel: it deletes the saved file's temp files, zeroes
                // pendingJobs and pops the reviewer.
                override fun handleOnBackPressed() {
                    this@PhotoReviewerFragment.args.savedFileUri?.let {
                        viewModel.deleteTempFiles(it)
                    }
                    viewModel.pendingJobs = 0
                    findNavController().popBackStack()
                }
            })

        this.args.savedFileUri?.let {
            Glide.with(this).load(it).into(binding.imgPreview)
        }

        // A View can have only one parent and addView throws if it already has one, so each view
        // is removed from the old layout first.
        stickerViews.forEach {
            (it.view.parent as ConstraintLayout).also { parent ->
                parent.removeView(it.view)
            }
            binding.animatedMarkupsHolder.addView(it.view)
        }

        staticAssetViews.forEach { staticView ->
            (staticView.parent as ConstraintLayout).also { parent ->
                parent.removeView(staticView)
            }
            binding.root.addView(staticView)
        }

        // Puts back the strokes copied out on the last Redo.
        binding.drawingView.restoreHistory(bitmapHistory)

        frame?.let {
            showFrame(it)
        }

        // FFmpeg progress statistics from here on update viewProcess until onDestroyView clears
        // the callback.
        Config.enableStatisticsCallback(FFmpegCallback(binding.viewProcess))
        binding.btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@PhotoReviewerFragment.args.savedFileUri?.let {
                    viewModel.deleteTempFiles(it)
                }
                viewModel.pendingJobs = 0
                findNavController().popBackStack()

            }
        })
        binding.btnSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel.trackEvent(getString(R.string.conversation_upload_photo_from_camera))
                //bake the text onto the bitmap
                binding.imgFrame.isVisible = false
                viewLifecycleOwner.lifecycleScope.launch {
                    val bitmap = binding.root.drawToBitmap()
                    val photoUri = args.savedFileUri
                    // With a saved file the composed screen (photo, drawing, text) is saved and
                    // returns as BitmapSaved. Without one the stored sendPhotoFile is sent as is.
                    // (Saving only when something was drawn sent nothing for a plain photo and
                    // dropped typed text.)
                    if (photoUri != null) {
                        viewModel.saveBitmap(bitmap)
                    } else {
                        viewModel.sendPhotoFile?.let {
                            viewModel.sendPhoto(it)
                        }
                        photoUri?.let {
                            viewModel.deleteTempFiles(it)
                        }
                    }
                }
            }
        })

        observeInFragment(viewModel.stateLiveData, this) {
            when (it) {
                is MediaResult.BitmapSaved -> {
                    // The saved bitmap comes back as a File and is sent as a file Uri, then the
                    // original capture's temp files are removed.
                    viewModel.sendPhoto(Uri.fromFile(it.data))
                    // delete temp file
                    this@PhotoReviewerFragment.args.savedFileUri?.let { photoUri ->
                        viewModel.deleteTempFiles(photoUri)
                    }
                }
                is MediaResult.VideoMerged -> viewModel.loadVideo(
                    Uri.fromFile(it.data),
                    videoInfo = it.videoInfo
                )
                else -> return@observeInFragment
            }
        }

        binding.imgBrush.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel.trackEvent(getString(R.string.conversation_text_button_clicked))
                val textViewModel = viewModel
                // Adds a text field and shows the edit container with the tools hidden; the
                // EditTextAdded event below hides the container and shows the tools again.
                textViewModel.addTextField()
                setEditTextVisible(false)
            }
        })

        binding.imgFrames.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel.trackEvent(getString(R.string.conversation_brush_button_clicked))
                // Shows the brush bar and hides the tools while drawing is switched.
                setBrushMode(false)
                // Drawing is on while the brush bar shows; the bar's Done turns it off again.
                binding.drawingView.drawingEnabled = !binding.drawingView.drawingEnabled
            }
        })

        binding.imgText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel.trackEvent(getString(R.string.conversation_filter_button_clicked))
                // Applies MediaCaptureFragment's alpha GL filter to the frame overlay image.
                MediaCaptureFragment.attachAlphaGlFilter(binding.imgFrame)
            }
        })

        binding.imgMedia.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel.trackEvent(getString(R.string.conversation_filter_button_clicked))
                // The frames screen gets the photo as it stands; its Done comes back as FrameAdded.
                viewModel.captureScreenshot(binding.root, requireActivity().window) { it?.let(FramesNavigationCallback(this@PhotoReviewerFragment)) }
                if (!framesObserverAdded) {
                    framesObserverAdded = true
                    // This observer only shows and stores an added frame; it is registered once
                    // per view, guarded by framesObserverAdded.
                    observeInFragment(viewModel.carouselState, this@PhotoReviewerFragment) {
                        when (it) {
                            is EditEvent.FrameAdded -> {
                                showFrame(it.frame)
                                frame = it.frame
                            }
                            is EditEvent.Reset -> {}
                            else -> {}
                        }
                    }
                }
            }
        })

        // Main editing observer for this view; it handles text, frame, undo and redo events and
        // ignores the rest.
        observeInFragment(viewModel.carouselState, this) {
            when (it) {
                is EditEvent.EditTextAdded -> {
                    // Text fields count as static assets, so they are attached to the root layout
                    // and remembered in staticAssetViews.
                    attachMarkupView(it.editText, isStaticAsset = true)
                    setEditTextVisible(true)
                    viewModel.showAllTextFields()
                }

                is EditEvent.FrameAdded -> {
                    // The preview becomes the bitmap carried by the event, and the frame is drawn
                    // over it.
                    binding.imgPreview.setImageBitmap(it.originalBitmap)
                    frame = it.frame
                    showFrame(it.frame)
                    // Writes Reset to carouselLiveData; both observers here treat Reset as a
                    // no-op.
                    viewModel.carouselLiveData.value = EditEvent.Reset
                }

                is EditEvent.Undo -> setEditTextVisible(true)

                is EditEvent.Redo -> {
                    // The drawing history is copied into a new list before this fragment's list is
                    // cleared and refilled.
                    val currentHistory = binding.drawingView.bitmapHistory.toList()
                    this.bitmapHistory.clear()
                    this.bitmapHistory.addAll(currentHistory)
                    // Passing true hides the brush bar, shows the tools again and re-enables the
                    // text fields.
                    setBrushMode(true)
                }

                else -> {}
            }
        }
    }

    /**
     * Static assets go into the root layout and are tracked for re-parenting, while others go into
     * animatedMarkupsHolder untracked. The view is then constrained to all four parent edges,
     * which centres it. Constraints are joined by view.id.
     */
    private fun attachMarkupView(view: View, isStaticAsset: Boolean ) {
        val constraintLayout = if (isStaticAsset) {
            staticAssetViews.add(view)
            binding.root
        } else binding.animatedMarkupsHolder
        constraintLayout.addView(view)
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(constraintLayout)

        // Each of these handlers is given this fragment. The touch listener below uses them, with
        // imgTrash as the drop target, to drag the view and remove it when it is dropped on the
        // trash.
        val editTextRemovalHandler = EditTextRemovalHandler(this)
        val trashVisibilityHandler = TrashVisibilityHandler(this)
        val draggableViewRemover = DraggableViewRemover(this)

        view.setOnTouchListener(
            TrashTouchListener(
                editTextRemovalHandler,
                trashVisibilityHandler,
                draggableViewRemover,
                binding.imgTrash
            )
        )
    }
}
