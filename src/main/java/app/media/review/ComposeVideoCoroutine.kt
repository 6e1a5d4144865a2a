/*
 * Saves the bitmap as a PNG temp file and exports a video from a list of assets, in this order:
 * the given asset, then a full-frame entry for that PNG at position 0,0 sized to the config's
 * width and height, then the extra assets. A non-null temp file is added to the view model's
 * tempFiles.
 */
package app.media.review

import android.graphics.Bitmap
import app.file.media.MediaType
import app.video.VideoInformation
import com.telvero.android.domain.ffmpeg.model.FFMPEGAsset

fun composeVideo(
    viewModel: MediaReviewerViewModel,
    bitmap: Bitmap,
    asset: FFMPEGAsset,
    config: VideoInformation,
    extraAssets: List<FFMPEGAsset>
) {
    val newTempFile =
        viewModel.tempFileFactory.createFile(MediaType.PHOTO, "png")
    MediaReviewerViewModel.saveBitmapAsPng(viewModel, newTempFile, bitmap)
    newTempFile?.let { viewModel.tempFiles.add(it) }
    val assets = arrayListOf(asset)
    assets.add(
        FFMPEGAsset(
            config.width.toFloat(),
            config.height.toFloat(),
            positionX = 0f,
            positionY = 0f,
            rotation = 0.0,
            filePath = newTempFile?.absolutePath ?: "",
        )
    )
    assets.addAll(extraAssets)
    MediaReviewerViewModel.exportVideo(viewModel, config, assets, false)
}
