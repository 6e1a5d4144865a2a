/*
 * Runs the face filter screen for the DEEP_AR provider on top of the shared base fragment, which
 * drives a camera view that is built only on first use. When a filter's path is saved, the first
 * .brarelio file found there becomes the selected effect. That effect is cached under the resolved
 * path and set on the camera controller. A captured photo is first turned into a Uri by the view
 * model, while a picked video Uri is used as it is. Both then open a reviewer screen with a flag
 * saying whether a filter was chosen.
 */
package com.telvero.android.conversations.media_capture.facefilter.brarelio

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ar.ArProvider
import com.telvero.android.R
import com.telvero.android.service.media.model.VideoReviewMode
import brarelio.ActionBrareLioToPhotoReviewerFragment
import brarelio.ActionBrareLioToVideoReviewerFragment
import brarelio.BrareLioCameraView
import brarelio.EffectSelected
import app.facefilter.AbstractFaceFilterFragment
import app.facefilter.CameraEngine
import kotlinx.coroutines.launch
import navargs.navigateToDirections

class BrareLioFaceFilterFragment : AbstractFaceFilterFragment<String>(ArProvider.DEEP_AR) {
    /**
     * Lazy, so requireContext() runs only on first use, once the fragment is attached.
     */
    private val effectManagerLazy by lazy { BrareLioCameraView(requireContext()) }

    override fun getPreviewSource() = getViewModel().storageRepository.getFaceFilterToken(ArProvider.DEEP_AR)

    /**
     * Each call returns the same lazily built view, cast to the base fragment's camera engine
     * type.
     */
    override fun getCameraController(): CameraEngine<String> = effectManagerLazy as CameraEngine<String>

    override fun onVideoPathSaved(filePath: String) {
        val resolvedPath = getViewModel().resolveFilePath(filePath)
        // The effect is the first .brarelio file found for the downloaded filter
        val brareLioEntry = getViewModel().pathResolver.listFiles(filePath).firstOrNull {
            it.name.endsWith(".brarelio")
        }
        // If the listing holds no .brarelio file, an empty path is passed on.
        val newEffect = EffectSelected(brareLioEntry?.absolutePath ?: "")
        filterCache[resolvedPath] = newEffect
        // Selecting the effect happens after caching, so the cache already holds the entry for
        // this resolved path.
        getCameraController().setTarget(newEffect)
    }

    override fun onBitmapCaptured(bitmap: Bitmap?) {
        // A null bitmap ends the capture without any navigation.
        if(bitmap == null) return

        getViewModel().processBitmap(bitmap) { imageUri: Uri ->
            val addedFilter = selectedIndex > 0

            val action = ActionBrareLioToPhotoReviewerFragment(addedFilter, imageUri)

            viewLifecycleOwner.lifecycleScope.launch {
                findNavController().navigateToDirections(R.id.action_brareLio_to_photoReviewerFragment, action)
            }
        }
    }

    override fun onUriPicked(uri: Uri) {
        val addedFilter = selectedIndex > 0

        val action = ActionBrareLioToVideoReviewerFragment(VideoReviewMode.RECORDED_VIDEO, uri, addedFilter)

        // The navigation is tied to the view's lifecycle scope, so it is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            findNavController().navigateToDirections(R.id.action_brareLio_to_videoReviewerFragment, action)
        }
    }
}
