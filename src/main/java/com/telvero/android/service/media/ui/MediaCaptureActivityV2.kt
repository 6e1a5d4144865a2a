/*
 * Hosts the media capture screen, locked to portrait, and hands the captured media back to the
 * caller. Fragments of this activity that request the video or photo view model through
 * sharedViewModel get these same instances. A video result finishes the activity with result code
 * 1000 and a photo result with 3000, each in its own extra. An error from either model shows a
 * dialog instead and leaves the activity open.
 */
package com.telvero.android.service.media.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.base.core.dialogs.showErrorDialog
import app.base.core.media.capture.viewmodel.PhotoCaptureViewModel
import app.base.core.media.capture.viewmodel.VideoCaptureViewModel
import app.base.core.util.livedata.observeEvent
import com.telvero.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class MediaCaptureActivityV2 : AppCompatActivity() {
    private val videoViewModel: VideoCaptureViewModel by viewModel()
    private val photoViewModel: PhotoCaptureViewModel by viewModel()

    /**
     * The orientation is locked in code, which this lint check flags.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_media_capture_v2)

        // The first capture event ends the activity, so any later event is not delivered here.
        videoViewModel.videoCaptureResult.observeEvent(this) {
            val resultData = Intent()
            resultData.putExtra("extra-video-result", it)
            setResult(1000, resultData)
            finish()
        }

        photoViewModel.photoCaptureResult.observeEvent(this) {
            val resultData = Intent()
            resultData.putExtra("extra-photo-result", it)
            setResult(3000, resultData)
            finish()
        }

        videoViewModel.error.observeEvent(this) {
            showCaptureError(
                R.string.error_txt_oops,
                R.string.media_invalid_video_format_subtitle,
                it
            )
        }
        photoViewModel.error.observeEvent(this) {
            showCaptureError(
                R.string.error_txt_oops,
                R.string.media_invalid_photo_format_subtitle,
                it
            )
        }
    }

    /**
     * The body and the exception text are joined with no space. For example "Invalid format" and
     * "bad codec" give "Invalid format(bad codec)", and a null message shows as "(null)".
     */
    private fun showCaptureError(
        @StringRes titleResId: Int,
        @StringRes bodyResId: Int,
        e: Exception
    ) {
        val title = getString(titleResId)
        val message = getString(bodyResId) + "(${e.localizedMessage})"
        showErrorDialog(
            iconResId = R.drawable.ic_exclamation_mark,
            background = R.drawable.bg_oval_red,
            title = title,
            message = message
        )
    }
}
