/*
 * Plays a recorded or chosen video for review and lets the user either leave or send it.
 * onViewCreated builds a media source from the URI in the navigation arguments, attaches the
 * lazily built player to the PlayerView and wires the cancel and send buttons. The player outlives
 * the view: onDestroyView only detaches it, and S is called on it only in onDestroy. Sending hands
 * the URI and a VideoInformation to the activity-shared VideoSendViewModel, whose isPacking state
 * drives the send button.
 */
package com.telvero.android.service.media.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.telvero.android.R
import com.telvero.android.common.lifecycle.observeWith
import com.telvero.android.service.media.metadata.VideoInformation
import com.telvero.android.service.media.model.VideoReviewMode
import com.telvero.android.service.media.navigation.VideoReviewerFragmentArgs
import com.telvero.android.service.media.player.MediaSourceFactory
import com.telvero.android.service.media.viewmodel.VideoSendViewModel
import com.telvero.android.ui.showConfirmationModal
import com.telvero.android.ui_components.widgets.LoadingButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class VideoReviewerFragment : Fragment(R.layout.fragment_video_reviewer) {

    private val mediaSourceFactory: MediaSourceFactory by inject()
    /**
     * Holds the navigation arguments rather than a ViewModel; videoUri and mode are both read from
     * it.
     */
    private val viewModel: VideoReviewerFragmentArgs by navArgs()
    /**
     * Built on first access, which needs an attached context. The same instance serves onPause,
     * every view of this fragment and the send button, and is released in onDestroy.
     */
    private val player: SimpleExoPlayer by lazy {
        SimpleExoPlayer.Builder(requireContext())
            .setLoadControl(DefaultLoadControl())
            .build()
    }

    /**
     * Obtained through Koin's sharedViewModel, so it is scoped to the host activity rather than to
     * this fragment.
     */
    private val sendViewModel: VideoSendViewModel by sharedViewModel()

    override fun onDestroyView() {
        // The player is not rebuilt with the view, so unhooking it here stops the discarded
        // PlayerView from keeping a reference to it; this runs before super, while requireView
        // still succeeds.
        val playerView = this.requireView().findViewById<PlayerView>(R.id.player_view)
        playerView.setPlayer(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        player.S()
        super.onDestroy()
    }

    override fun onPause() {
        player.f(false)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a URI nothing is set up: no media source, no button listeners and no isPacking
        // observer.
        val videoUri = viewModel.videoUri ?: return

        player.R(mediaSourceFactory.createMediaSource(videoUri))

        requireView().findViewById<PlayerView>(R.id.player_view)
            .setPlayer(player)

        requireView().findViewById<Button>(R.id.video_recording_result_cancel_button)
            .setOnClickListener {
                if (viewModel.mode == VideoReviewMode.RECORDED_VIDEO &&
                    videoUri.scheme == "file"
                ) {
                    showConfirmationModal(
                        R.drawable.ic_exclamation_mark,
                        R.drawable.bg_oval_red,
                        R.string.video_delete_title,
                        R.string.video_delete_body,
                        R.string.video_delete_button_text,
                        {
                            // Runs only when the modal's confirm action is taken; the result of
                            // delete is ignored, and the finally block pops the back stack whether
                            // the delete worked, failed or threw.
                            try {
                                val file = videoUri.toFile()
                                if (file.exists()) {
                                    file.delete()
                                }
                            } catch (e: Exception) {
                                // a failed delete still leaves the screen
                            } finally {
                                findNavController().popBackStack()
                            }
                        }
                    )
                } else {
                    findNavController().popBackStack()
                }
            }

        requireView().findViewById<LoadingButton>(R.id.video_recording_result_send_button)
            .setOnClickListener {
                // width and height fall back to 0 when r is null.
                val videoInformation = VideoInformation(
                    durationMs = player.b(),
                    width = player.r?.w ?: 0,
                    height = player.r?.x ?: 0
                )
                sendViewModel.uploadVideo(
                    videoUri,
                    videoInformation = videoInformation
                )
            }

        // While packing is true the send button is disabled and shows its loading state, so
        // repeated taps do not start another upload; false restores both.
        sendViewModel.isPacking.observeWith(this) {
            requireView()
                .findViewById<LoadingButton>(R.id.video_recording_result_send_button)
                .setEnabled(!it)
            requireView()
                .findViewById<LoadingButton>(R.id.video_recording_result_send_button)
                .isLoading = it
        }

        player.f(true)
    }
}
