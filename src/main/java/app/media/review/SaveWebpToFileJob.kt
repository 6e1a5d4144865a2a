/*
 * Saves each frame to a numbered temp file and has ffmpeg build an avi video from those files into
 * a tracked temp file. The video path is reported and the frame files deleted only on success.
 */
package app.media.review

import android.graphics.Bitmap
import app.file.media.MediaType
import com.telvero.android.domain.Resource
import java.io.File

internal suspend fun MediaReviewerViewModel.saveWebpToFile(
    frames: List<Bitmap>,
    onResult: (String) -> Unit
) {
    val framePaths = mutableListOf<File>()

    // Frame names count from one and are padded to three digits, so index 0 gives webp_frame_001.
    frames.forEachIndexed { index, bitmap ->
        val frameFile = tempFileFactory.getWebpFile(
            "webp_frame_" + (index + 1).toString().padStart(3, '0')
        )
        MediaReviewerViewModel.saveBitmapAsPng(this, frameFile, bitmap)
        framePaths.add(frameFile!!)
    }

    val videoFile = tempFileFactory.createFile(MediaType.VIDEO, "avi")
    tempFiles.add(videoFile!!)

    ffmpegRunner.createVideoFromFrames(
        inputVideoFilePath = if(framePaths.isEmpty()){""}else{framePaths[0].path},
        outputFilePath = videoFile?.path ?: ""
    ) {

        if (it is Resource.Success<*>) {
            onResult.invoke(videoFile?.path ?: "")
            framePaths.forEach {
                tempFileFactory.delete(it)
            }
        }
    }

}
