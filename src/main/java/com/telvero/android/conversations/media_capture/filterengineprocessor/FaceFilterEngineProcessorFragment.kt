/*
 * Turns each navigation target emitted by the shared NavigationViewModel into a navigation action
 * and navigates with it. The home target becomes an ActionToTelveroCamera built with false, and
 * the camera and settings targets become fixed action ids.
 */
package com.telvero.android.conversations.media_capture.filterengineprocessor

import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.navigation.camera.ActionToTelveroCamera
import app.navigation.camera.NavigationTarget
import app.navigation.camera.NavigationViewModel
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.conversations.databinding.FragmentFaceFilterEngineProcessorBinding

class FaceFilterEngineProcessorFragment : BaseFragment<FragmentFaceFilterEngineProcessorBinding, NavigationViewModel>(false) {

    override fun inflateBinding() = FragmentFaceFilterEngineProcessorBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each emission from the destination stream leads to exactly one navigate call.
        viewModel.destination.observeInFragment(this) {
            // The when is used as a value and has no else branch, so these three cases must cover
            // every NavigationTarget; a new target will not compile until it is mapped here.
            val action = when (it) {
                NavigationTarget.HomeTarget -> ActionToTelveroCamera(false)
                NavigationTarget.CameraTarget -> ActionOnlyNavDirections(R.id.action_processor_to_fenriro)
                NavigationTarget.SettingsTarget -> ActionOnlyNavDirections(R.id.action_processor_to_brareLio)
            }
            findNavController().navigate(action)
        }
    }
}
