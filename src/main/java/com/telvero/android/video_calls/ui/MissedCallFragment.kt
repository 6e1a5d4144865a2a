/*
 * Shows a missed-call screen for the participant given in the navigation arguments, then turns the
 * user's choice into an activity result and finishes the host activity. The permission launchers
 * are registered in onCreate. onViewCreated then fills the permission list, binds the avatar and
 * label, and observes the view model's color, navigate and close events. A navigate event finishes
 * with 112 once all three permissions are held and otherwise asks for them. A close event finishes
 * with 111 once microphone access is held and otherwise asks for that alone.
 */
package com.telvero.android.video_calls.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.PermissionChecker
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import base.PermissionHelper
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.video_calls.databinding.FragmentMissedBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import videocall.MissedCallClickHandler
import app.videocall.MissedCallFragmentArgs
import app.videocall.MissedCallFragmentViewModel
import app.videocall.VideoCallMessageViewModel

class MissedCallFragment :
    BaseFragment<FragmentMissedBinding, MissedCallFragmentViewModel>(
        false,
    ) {
    /**
     * The helper is built with the fragment's context, so it is resolved lazily on first access,
     * which happens in onCreate, when requireContext already succeeds.
     */
    private val permissionHelper: PermissionHelper by inject { parametersOf(requireContext()) }
    val callMessageViewModel by viewModel<VideoCallMessageViewModel>()
    private val navArgs by navArgs<MissedCallFragmentArgs>()
    /**
     * Both launchers are assigned in onCreate because activity-result registration must happen
     * before the fragment is started; reading either before then throws, since they are lateinit.
     */
    private lateinit var requestAllPermissions: ActivityResultLauncher<Array<String>>
    private lateinit var requestMicrophonePermission: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestAllPermissions = permissionHelper.requestPermissions(this) { result ->
            val areAllGranted = result.entries.all { it.value }
            if (areAllGranted) {
                // Result 112: every requested permission was granted
                requireActivity().setResult(112)
                requireActivity().finish()
            } else {
                permissionHelper.showPermissionDeniedDialog(
                    R.string.error_body_denied_camera_permissions,
                    MissedCallBackAction(this),
                )
            }
        }

        requestMicrophonePermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                // Result 111: the microphone permission was granted
                requireActivity().setResult(111)
                requireActivity().finish()
            } else {
                permissionHelper.showPermissionDeniedDialog(
                    R.string.error_body_denied_camera_permissions,
                    MissedCallDismissAction(this),
                )
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // This is set before any observer below can fire. closeEvents reads index 1, so
        // RECORD_AUDIO has to stay second in this array.
        permissionHelper.permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )
        callMessageViewModel.handleCallMetadata(resources.getString(R.string.conversation_video_call_leave_message))
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed. Back
        // finishes the activity without setting a result here.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            requireActivity().finish()
        }
        binding.apply {
            with(avatar) {
                setImageUrl(navArgs.participant.avatarUrl)
            }
            recipientNotAvailableLabel.text = getString(R.string.missed_call_label, navArgs.participant.firstName)
            recordingCloseButton.setOnClickListener(MissedCallClickHandler(this@MissedCallFragment, 0))
            btnVideoRoot.setOnClickListener(MissedCallClickHandler(this@MissedCallFragment, 2))

            btnAudioRoot.setOnClickListener(MissedCallClickHandler(this@MissedCallFragment, 1))
        }

        with(viewModel) {
            colorEvents.observeInFragment(this@MissedCallFragment) {
                binding.container.setBackgroundColor(ContextCompat.getColor(requireContext(), it))
            }

            navigateEvents.observeInFragment(this@MissedCallFragment) {
                // Checks the whole array, so all three permissions must already be held to finish
                // at once; one missing permission relaunches the request for every entry.
                if (PermissionChecker.hasPermissions(requireContext(), permissionHelper.permissions)) {
                    requireActivity().setResult(112)
                    requireActivity().finish()
                } else {
                    requestAllPermissions.launch(permissionHelper.permissions)
                }
            }

            closeEvents.observeInFragment(this@MissedCallFragment) {
                if (!PermissionChecker.isGranted(requireContext(), permissionHelper.permissions[1])) {
                    requestMicrophonePermission.launch(Manifest.permission.RECORD_AUDIO)
                } else {
                    requireActivity().setResult(111)
                    requireActivity().finish()
                }
            }

            // Called after every observer is attached, so whatever it triggers finds the handlers
            // in place.
            startMissedCall(navArgs.participant)
        }
    }

    override fun bindingInflater(): Function3<LayoutInflater, ViewGroup?, Boolean, FragmentMissedBinding> =
        FragmentMissedBinding::inflate
}
