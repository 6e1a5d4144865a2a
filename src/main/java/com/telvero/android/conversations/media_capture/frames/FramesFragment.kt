/*
 * Shows the captured media with a list of frames to pick from. A video from the navigation
 * arguments is shown in a 9:16 video view; without a video, the photo bitmap is shown instead. The
 * view model fetches the frames. On success a blank Frame is placed first and the list goes to a
 * new FramesAdapter, and on error a dialog opens. showFrame stores the chosen frame and index and
 * loads its first non-landscape image into the preview. The back callback is registered in
 * onCreate and removed in onDestroyView.
 */
package com.telvero.android.conversations.media_capture.frames

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialogs.showExclamationDialogDefault
import app.editor.events.ResultState
import app.frames.FrameSelectHandler
import app.frames.FrameSelectedHandler
import app.frames.FramesAdapter
import app.frames.FramesFragmentArgs
import app.frames.FramesViewModel
import app.frames.VideoPreparedListener
import app.media.review.MediaReviewerViewModel
import app.util2.toCdnUrl
import base.BaseFragment
import base.observeInFragment
import com.bumptech.glide.Glide
import com.telvero.android.conversations.databinding.FragmentFramesBinding
import com.telvero.android.domain.file.model.Frame
import conversations.ScreenClickDispatcher
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class FramesFragment : BaseFragment<FragmentFramesBinding, FramesViewModel>(false) {

    /**
     * The arguments are resolved lazily, on the first read of value.
     */
    @JvmField val navArgs = navArgs<FramesFragmentArgs>()
    /**
     * showFrame is the only code here that changes this, and it sets it together with frame.
     */
    @JvmField var index = DEFAULT_INDEX
    @JvmField var frame: Frame? = null

    /**
     * Kept so onDestroyView can remove the callback.
     */
    private var backCallback: OnBackPressedCallback? = null

    override fun inflateBinding() = FragmentFramesBinding::inflate

    @JvmField val reviewerViewModel = activityViewModel<MediaReviewerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle; a back press pops the back stack instead of running
        // the default back handling.
        backCallback = requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) {
                findNavController().popBackStack()
            }
    }

    override fun onDestroyView() {
        with(binding.framesPreviewList) {
            // If no adapter was ever set, adapter is null and nothing is unregistered.
            adapter?.unregisterAdapterDataObserver(adapterObserver)
        }

        backCallback?.remove()
        // Clearing the field means a later remove is skipped.
        backCallback = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When both a video and a photo are passed, only the video is shown.
        if (navArgs.value.video != null)
        {
            binding.videoView.isVisible = true
            // If the argument reads as null here, onViewCreated returns before the frames observer
            // and the fetch are set up.
            navArgs.value.video?.let { binding.videoView.setVideoURI(it) } ?: return
            val params = binding.videoView.layoutParams as ConstraintLayout.LayoutParams
            // A ConstraintLayout ratio is width:height, so the video view is portrait.
            params.dimensionRatio = "9:16"
            binding.videoView.layoutParams = params

            binding.videoView.setOnPreparedListener(VideoPreparedListener())
        } else
        {
            binding.imgPreview.isVisible = true
            binding.imgPreview.setImageBitmap(navArgs.value.photo)
        }

        // If 3 frames are fetched, the adapter gets 4 items, with the blank Frame at position 0.
        viewModel.frames.observeInFragment(this) { result ->
            when (result) {
                is ResultState.Success -> {
                    // an empty frame first, then the fetched ones
                    val frames = ArrayList<Frame>().apply {
                        add(Frame())
                        addAll(result.data)
                    }
                    // Each success result builds a new adapter.
                    initAdapter(frames)
                }
                is ResultState.Error -> showExclamationDialogDefault(result.error.titleResId, result.error.bodyResId)
            }
        }

        viewModel.fetchFrames()

        // frame stays null until showFrame runs, so Done without a pick posts no frame and only
        // leaves the screen.
        binding.btnDone.setOnClickListener(ScreenClickDispatcher(24, this))
    }

    private fun initAdapter(frames: List<Frame>) {
        val adapter = FramesAdapter(
            FrameSelectedHandler(this)
        )
        with(binding.framesPreviewList) {
            // The pending jobs come from the activity-scoped reviewer view model, so other
            // fragments in the same activity share them; the select handler wraps the same adapter
            // that is passed here.
            setUp(reviewerViewModel.value.pendingJobs, FrameSelectHandler(adapter, this@FramesFragment), adapter)
        }

        adapter.submitList(frames)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * The fragment is passed in explicitly, and both frame and index are set before the image
         * loads.
         */
        fun showFrame(fragment: FramesFragment, frame: Frame, index: Int) = with(fragment) {
            this.frame = frame
            this.index = index
            // The URL is null when images is null or empty, or when every image is landscape.
            val frameUrl = frame.images?.filterNot { it.isLandscape() }?.firstOrNull()?.url
            // requireContext throws if the fragment is not attached.
            requireContext().let { Glide.with(it).load(frameUrl.toCdnUrl()).into(binding.imgFramePreview) }
        }
    }
}
