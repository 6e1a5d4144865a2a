/*
 * Hosts the media capture flow in portrait and hands the finished photo or video back to its
 * caller as an activity result. On create it stops the podcast player and then observes the
 * MediaReviewerViewModel. A packaged photo or video is put in an Intent under its own extra key
 * and result code, and the activity finishes. View model errors show an info dialog instead.
 */
package com.telvero.android.conversations.media_capture

import app.helpers.AppHelpers
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import base.observeInActivity
import com.telvero.android.R
import app.dialogs.showInfoDialog
import app.editor.events.MediaResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.media.review.MediaReviewerViewModel

class MediaCaptureActivityV2 : AppCompatActivity() {
    private val viewModel by viewModel<MediaReviewerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppHelpers.stopPodcastPlayer(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_media_capture_v2)
        observeInActivity(viewModel.stateLiveData, this) {
            // BitmapSaved and VideoMerged are intermediate states that the reviewer fragments
            // react to, so the activity ignores them along with null.
            when (it) {
                is MediaResult.BitmapSaved, is MediaResult.VideoMerged, null -> return@observeInActivity
                is MediaResult.PhotoResultPackaged -> {
                    val intent = Intent()
                    intent.putExtra("extra-photo-result", it.data)
                    // The caller tells photo from video by this result code together with the
                    // extra key; video uses 1000.
                    setResult(3000, intent)
                    finish()
                }
                is MediaResult.VideoResultPackaged -> {
                    val intent = Intent()
                    intent.putExtra("extra-video-result", it.data)
                    setResult(1000, intent)
                    finish()
                }
            }
        }

        observeInActivity(viewModel.errorEvent, this) {
            showInfoDialog(
                imageResourceId = R.drawable.ic_exclamation_mark,
                backgroundResourceId = R.drawable.bg_oval_red,
                title = getString(R.string.error_txt_oops),
                subtitle = getString(R.string.media_invalid_photo_format_subtitle) + "(${it?.localizedMessage})",
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Clearing after super drops everything super stored, so a recreated activity gets no
        // saved view or fragment state back.
        outState.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }
}
