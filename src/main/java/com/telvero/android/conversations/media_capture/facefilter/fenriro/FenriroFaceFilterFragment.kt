/*
 * Runs the face filter screen for the FENRIRO provider. When its view is created, it hides the
 * status bar and stretches the preview to the full screen size. The provider token is read from
 * storage once. If it is missing, a dialog is shown, and dismissing it leads back. Each saved
 * filter path is wrapped as an effect item, cached under its resolved path and set on a lazily
 * built effect player view. Photo captures and picked videos lead to reviewer screens with a flag
 * saying whether a filter other than index 0 was chosen. The permissions property reads and writes
 * the filterNames array.
 */
package com.telvero.android.conversations.media_capture.facefilter.fenriro

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ar.ArProvider
import app.facefilter2.EffectItem
import app.facefilter2.EffectPlayerView
import app.facefilter2.FaceFilterToPhotoReviewerAction
import app.facefilter2.FaceFilterToVideoReviewerAction
import base.getScreenSize
import com.telvero.android.R
import com.telvero.android.service.media.model.VideoReviewMode
import app.dialogs.showDismissableDialog
import effectengine.EffectData
import app.facefilter.AbstractFaceFilterFragment
import app.facefilter.CameraEngine
import kotlinx.coroutines.launch
import navargs.navigateToDirections

class FenriroFaceFilterFragment : AbstractFaceFilterFragment<EffectData>(ArProvider.FENRIRO){
    private val effectManagerLazy by lazy {EffectPlayerView(requireContext())}

    /**
     * Starts empty and changes only through the permissions setter.
     */
    private var filterNames = arrayOf<String>()

    /**
     * Read on first access and kept for the life of the fragment, so a token stored later is not
     * seen.
     */
    private val faceFilterTokenLazy by lazy { getViewModel().storageRepository.getFaceFilterToken(ArProvider.FENRIRO) }

    override fun onDestroyView() {
        // If the list has no adapter, nothing is unregistered.
        binding!!.recyclerView.apply {
            adapter?.unregisterAdapterDataObserver(adapterObserver)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.viewDownload.downloadText.text = getString(R.string.file_download_downloading_filter)

        activity?.run {
            window?.run {
                // API 30 and newer hide the status bar through the insets controller; older
                // releases use the fullscreen window flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    insetsController?.hide(WindowInsets.Type.statusBars())
                } else {
                    @Suppress("DEPRECATION")
                    setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                }
            }
        }

        val layoutParams = binding!!.previewView.layoutParams
        val layoutParams2: ViewGroup.LayoutParams = binding!!.previewView.layoutParams
        // The pair is used as width first, then height.
        val screenSize = requireActivity().getScreenSize()
        val x = screenSize.first
        val y = screenSize.second
        layoutParams.width = x
        layoutParams.height = y
        layoutParams2.width = x
        layoutParams2.height = y
    }

    override var permissions: Array<String>
        get() = filterNames
        set(value) {
            filterNames = value
        }

    override fun getPreviewSource() =
            if(!faceFilterTokenLazy.isNullOrEmpty()) {
                faceFilterTokenLazy
            } else {
                showDismissableDialog(R.string.error_txt_oops, R.string.error_face_filter_token) {
                    // Dismissing the dialog acts like a back press and leaves the screen.
                    requireActivity().onBackPressed()
                }
                Log.e("FACE FILTER ERROR", "Error while loading face filter token")
                // A null preview source is returned after the error is shown and logged.
                null
            }

    override fun getCameraController(): CameraEngine<EffectData> = effectManagerLazy as CameraEngine<EffectData>

    override fun onVideoPathSaved(filePath: String) {
        // The saved path is wrapped directly as effect data, with no search for a file inside it.
        val newEffect = EffectItem(EffectData(filePath))
        val resolvedPath = getViewModel().resolveFilePath(filePath)
        // The cache is keyed by the resolved path, while the effect keeps the raw path.
        filterCache[resolvedPath] = newEffect
        getCameraController().setTarget(newEffect)
    }

    override fun onBitmapCaptured(bitmap: Bitmap?) {
        if(bitmap == null) return

        getViewModel().processBitmap(bitmap) { imageUri: Uri ->
            val addedFilter = selectedIndex > 0

            val action = FaceFilterToPhotoReviewerAction(imageUri, addedFilter)

            viewLifecycleOwner.lifecycleScope.launch {
                findNavController().navigateToDirections(R.id.action_faceFilterFragment_to_photoReviewerFragment, action)
            }
        }
    }

    override fun onUriPicked(uri: Uri) {
        // This uses the same rule as for photos: only an index above 0 marks the video as
        // filtered.
        val addedFilter = selectedIndex > 0

        val action = FaceFilterToVideoReviewerAction(VideoReviewMode.RECORDED_VIDEO, uri, addedFilter)

        viewLifecycleOwner.lifecycleScope.launch {
            findNavController().navigateToDirections(R.id.action_faceFilterFragment_to_videoReviewerFragment, action)
        }
    }
}
