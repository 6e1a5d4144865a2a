/*
 * Shows a simple onboarding screen: Glide loads a remote image into the play view, and two click
 * listeners pick the next destination, the play image leading to the video screen and the grown-up
 * button leading to the user info screen.
 */
package com.telvero.android.signup.parent

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telvero.android.R
import kotlinx.android.synthetic.main.fragment_videoold.*
import navargs.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.signup.SignupViewModel

class VideoFragmentOld : Fragment(R.layout.fragment_videoold) {

    val viewModel: SignupViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Glide.with(view) ties the request to the lifecycle of the view's host, and the synthetic
        // view lookups only resolve once the layout is inflated, which is why this runs in
        // onViewCreated.
        Glide.with(view)
            .load("https://cdn.app.example/onboarding@2x.png")
            .apply(RequestOptions().l())
            .into(video_img_play)
        video_img_play.setOnClickListener {
            findNavController().navigateToDestination(R.id.video_to_videoscreen)
        }
        video_btn_grownup.setOnClickListener {
            findNavController().navigateToDestination(R.id.video_to_userinfo)
        }
    }
}
