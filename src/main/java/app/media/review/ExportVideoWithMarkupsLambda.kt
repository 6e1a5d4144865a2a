package app.media.review

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.video.VideoInformation
import com.telvero.android.conversations.media_capture.VideoReviewerFragment
import com.telvero.android.domain.ffmpeg.model.FFMPEGAsset
import java.io.File
import kotlinx.coroutines.launch

internal class ExportVideoWithMarkupsLambda(
    private val fragment: VideoReviewerFragment, private val videoUri: Uri,
    private val videoInfo: VideoInformation
) : (Bitmap) -> Unit {
    /**
     * A video picked from the gallery comes as a content uri, whose path is no file ffmpeg can
     * read: it is copied into the app's storage first, as the video's packaging does, and the copy
     * goes with the temp files. A file uri's own path is used as it is.
     */
    override fun invoke(bitmap: Bitmap) {
        val viewModel = fragment.getViewModel()
        val resolver = viewModel.resourceProvider.resolver
        viewModel.viewModelScope.launch {
            compose(bitmap, if (!resolver.isRemote(videoUri)) videoUri.path
                else resolver.generateLocalizedPath(videoUri)?.also { viewModel.tempFiles.add(File(it)) })
        }
    }

    private fun compose(bitmap: Bitmap, videoPath: String?) {
        fragment.binding.animatedMarkupsHolder.isVisible = true
        fragment.binding.viewProcess.root.isVisible = true
        fragment.binding.imgWand.isVisible = true

        // Overlay size includes the view's scale, and rotation goes from degrees to radians. For
        // example, 90 degrees becomes about 1.571.
        val assetsMarkups = fragment.overlays.map { markup ->
            FFMPEGAsset(
                width = markup.view.width * markup.view.scaleX,
                height = markup.view.height * markup.view.scaleY,
                positionX = markup.view.x,
                positionY = markup.view.y,
                rotation = markup.view.rotation * Math.PI / 180,
                filePath = markup.filePath
            )
        }

        // The main video is placed at the origin, unrotated and sized by lastX and lastY. A video
        // with no readable path gives an empty file path.
        val assetMainVideo = fragment.run {
            FFMPEGAsset(
                width = lastX.toFloat(),
                height = lastY.toFloat(),
                positionX = 0f,
                positionY = 0f,
                rotation = 0.0,
                filePath = videoPath ?: ""
            )
        }
        // The bitmap and both kinds of assets are passed in one call, after the progress views are
        // shown.
        composeVideo(fragment.getViewModel(), bitmap, (assetMainVideo), videoInfo, assetsMarkups)
    }
}
