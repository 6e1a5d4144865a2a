package app.media.review

import android.graphics.Bitmap
import androidx.core.view.isVisible
import com.telvero.android.conversations.media_capture.PhotoReviewerFragment
import com.telvero.android.domain.ffmpeg.model.FFMPEGAsset

/**
 * Lambda that builds [FFMPEGAsset] objects and passes them to the [MediaReviewerViewModel].
 */
class ReviewAssetsBuilder(
    private val fragment: PhotoReviewerFragment
) : (Bitmap) -> Unit {
    /**
     * Sizes include the view's scale, and rotation goes from degrees to radians. A 200 px wide
     * view at scaleX 1.5 gives 300, and 90° gives about 1.5708.
     */
    override fun invoke(photo: Bitmap) {
        // Show the processing views
        fragment.binding.animatedMarkupsHolder.isVisible = true
        fragment.binding.viewProcess.root.isVisible = true
        fragment.binding.imgWand.isVisible = true

        // This flag only decides whether composePhoto logs a markup event.
        val photoHasFilters = fragment.binding.imageEditor.bitmapHistory.size > 1 || fragment.args.hasFilters
        // Grab the data for all assets
        val assets = fragment.stickerViews.map { asset ->
            FFMPEGAsset(
                assetWidth = asset.view.width * asset.view.scaleX,
                assetHeight = asset.view.height * asset.view.scaleY,
                assetXPosition = asset.view.x,
                assetYPosition = asset.view.y,
                rotationAngle = (asset.view.rotation * Math.PI) / 180.0,
                assetFilePath = asset.filePath
            )
        }
        // Send them to the view model to compose the photo
        fragment.viewModel.composePhoto(photoHasFilters, photo, assets)
    }
}
