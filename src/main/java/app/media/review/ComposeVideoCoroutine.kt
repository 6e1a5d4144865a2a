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
        viewModel.tempFileFactory.create(type = MediaType.PHOTO, nameSuffix = "png")
    viewModel.saveBitmapAsPng(newTempFile, bitmap)
    viewModel.tempFiles.add(newTempFile)
    // Layer order is the given asset first, then the full-frame PNG at offset 0,0, then
    // extraAssets.
    val assets = arrayListOf(asset)
    // If newTempFile is null, the path becomes an empty string.
    assets.add(
        FFMPEGAsset(
            config.width,
            config.height,
            positionOffsetX = 0f,
            positionOffsetY = 0f,
            scale = 0.0,
            path = newTempFile?.absolutePath ?: "",
        )
    )
    assets.addAll(extraAssets)
    viewModel.exportVideo(config, assets, false)
}
