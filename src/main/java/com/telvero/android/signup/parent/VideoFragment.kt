/*
 * Shows a signup screen with an onboarding-video thumbnail and a button that moves on in the flow.
 * Each tap first reports to the activity-scoped SignupViewModel, then either opens the in-app
 * player or navigates onward.
 */
package com.telvero.android.signup.parent

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.signup.SignupViewModel
import navargs.VideoPlayerArgs
import navargs.navigateToDestination
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telvero.android.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class VideoFragment : Fragment(R.layout.fragment_video) {
    /**
     * Koin scopes this to the host activity, so fragments of that activity share one
     * SignupViewModel instance.
     */
    val viewModel by activityViewModel<SignupViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The thumbnail goes into the same ImageView that acts as the play button below; Glide
        // ties the request to the view's lifecycle.
        Glide
            .with(view)
            .load("https://static-assets.example/onboarding@2x.png")
            .apply(RequestOptions().centerCrop())
            .into(requireView().findViewById<ImageView>(R.id.video_img_play))

        requireView().findViewById<ImageView>(R.id.video_img_play).setOnClickListener {
            viewModel.playVideo()
            // Explicit intent for the in-app video player, restricted to this package
            startActivity(
                Intent("com.telvero.android.videoplayer.open")
                    .setPackage(requireContext().packageName)
                    .putExtra(
                        "extra-video-player-args",
                        VideoPlayerArgs(
                            "https://static-assets.example/onboarding.mp4",
                            false,
                            null,
                            false,
                            true
                        )
                    )
            )
        }

        requireView().findViewById<Button>(R.id.video_btn_grownup).setOnClickListener {
            viewModel.grownUp()
            // grownUp runs before the video_to_age navigation, so the choice is recorded before
            // this screen is left.
            findNavController().navigateToDestination(R.id.video_to_age)
        }
    }
}
