package app.media.review

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.file.media.MediaType
import com.telvero.android.domain.ffmpeg.model.FFMPEGAsset
import kotlinx.coroutines.launch
import app.analytics2.ContentType
import app.video.ExportSettings
import app.editor.events.ComposeResult

/**
 * Saves [photo] to a new file and, when there are [assets], exports them over the saved photo.
 */
fun MediaReviewerViewModel.composePhoto(hasFilters: Boolean, photo: Bitmap, assets: List<FFMPEGAsset>) {
    viewModelScope.launch(dispatchers.io) {
        // The markup event is logged before saving, even if saving fails afterwards.
        if (hasFilters || addedMarkups.isNotEmpty()) {
            eventsRepository.logMarkupSent(ContentType.CONTENT_TYPE_PHOTO)
        }
        val file = fileManager.createFile(MediaType.PHOTO, "png")
        writeBitmap(file, photo)
        // With no assets the saved PNG is the final result, so it is not added to tempFiles.
        if (assets.isEmpty()) {
            composeResult.postValue(ComposeResult.PhotoSaved(file))
            return@launch
        }
        // With assets the PNG is only the bottom layer of the export, so it is tracked as
        // temporary.
        tempFiles.add(file)
        // The saved photo is the first layer, the assets go over it
        val list = arrayListOf(
            FFMPEGAsset(photo.width.toFloat(), photo.height.toFloat(), 0.0f, 0.0f, 0.0, file?.absolutePath ?: "")
        )
        list.addAll(assets)
        exportAssets(ExportSettings(photo.height, photo.width, 5L), list, true)
    }
}
