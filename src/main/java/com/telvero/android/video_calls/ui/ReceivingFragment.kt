package com.telvero.android.video_calls.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.websocket.model.ReceivedMessage
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import com.telvero.android.navigation.VideoCallArgs
import com.telvero.android.video_calls.databinding.FragmentReceivingBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import navargs.navigateToDirections
import app.network.ConnectionState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import videocall.RingTonePlayer
import app.videocall.TelveroCallActivityViewModel
import app.videocall.IncomingCallViewModel
import app.videocall.ReceivingFragmentArgs
import app.videocall.ReceivingToVideoCall
import app.videocall.VideoCallMessageViewModel
import app.videocall.VideoCallViewModel

class ReceivingFragment : BaseFragment<FragmentReceivingBinding, VideoCallMessageViewModel>(false) {

    private val callActivityViewModel: TelveroCallActivityViewModel by activityViewModel()
    private val incomingViewModel: IncomingCallViewModel by viewModel()
    private val sessionViewModel: VideoCallViewModel by viewModel(parameters = { parametersOf(navArgs.caller) })
    val navArgs by navArgs<ReceivingFragmentArgs>()
    val ringTonePlayer by inject<RingTonePlayer>()

    override fun inflateBinding(): (LayoutInflater, ViewGroup, Boolean) -> FragmentReceivingBinding {
        return FragmentReceivingBinding::inflate
    }

    override fun onDestroyView() {
        GlobalScope.launch {
            ringTonePlayer.stop()
        }
        super.onDestroyView()
        sessionViewModel.callManager.unregister()
    }

    private val dismissReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            requireActivity().sendBroadcast(Intent(EVENT_DISMISS_RECEIVING_CALL))
        }
    }

    override fun onPause() {
        requireActivity().unregisterReceiver(dismissReceiver)
        super.onPause()
    }

    override fun onResume() {
        requireActivity().registerReceiver(
            dismissReceiver,
            IntentFilter(ACTION_REJECTED_ACCEPTED)
        )
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.handleCallMetadata(resources.getString(R.string.conversation_video_call))
        lifecycleScope.launch { ReceivingFragmentPlaybackCoroutine8(true, this@ReceivingFragment) }
        binding.videoCallButtons.btnDeclineRoot.setOnClickListener {
            lifecycleScope.launch {
                ringTonePlayer.stop()
            }
            incomingViewModel.declineVideoCall(navArgs.caller)
            activity?.finish()
        }
        binding.videoCallButtons.btnAcceptRoot.setOnClickListener {
            lifecycleScope.launch {
                ringTonePlayer.stop()
            }
            incomingViewModel.acceptCall(navArgs.caller)
        }

        viewModel.endedMessageResult.observeInFragment(this) {
            incomingViewModel.declineVideoCall(navArgs.caller)
            requireActivity().finish()
        }

        incomingViewModel.intEvent.observeInFragment(this) { colorId ->
            binding.container.setBackgroundColor(
                ContextCompat.getColor(requireContext(), colorId)
            )
        }
        incomingViewModel.callArgsLiveData.observeInFragment(this) {
            binding.avatar.setImageUrl(it.second?.avatarUrl)
            binding.callingLabel.setText(
                getString(
                    it.first,
                    it.second?.firstName
                )
            )
        }
        incomingViewModel.argsEvent.observeInFragment(this) { videoCallArgs ->
            GlobalScope.launch {
                ringTonePlayer.stop()
            }
            findNavController().navigateToDirections(
                R.id.receiving_to_video_call,
                ReceivingToVideoCall(videoCallArgs)
            )
        }
        callActivityViewModel.savedState.observeInFragment(this) {
            val observeData = it.observeData
            if (observeData != null) {
                // A signaling message that does not belong to this call ends the screen
                if (!sessionViewModel.matchesCall(observeData)) {
                    GlobalScope.launch {
                        ringTonePlayer.stop()
                    }
                    requireActivity().finish()
                }
                if (observeData is SignalingServerMessage.Stop) {
                    GlobalScope.launch {
                        ringTonePlayer.stop()
                    }
                    requireActivity().finish()
                }
            }
        }

        incomingViewModel.acceptedEvent.observeInFragment(this) { isAccepted ->
            GlobalScope.launch {
                if (isAccepted) {
                    ringTonePlayer.stop()
                }
            }
        }

        sessionViewModel.cancelEvent.observeInFragment(this) {
            GlobalScope.launch {
                ringTonePlayer.stop()
            }
            requireActivity().finish()
        }
        sessionViewModel.callManager.register()
        sessionViewModel.callManager.stateLiveData.observeInFragment(this) { state ->
            when (state) {
                is ConnectionState.OtherTransport -> {
                    lifecycleScope.launch {
                        ringTonePlayer.stop()
                    }
                    activity?.finish()
                }
                else -> {

                }
            }
        }

        incomingViewModel.startReceiving(navArgs.caller)
    }

    companion object {
        private const val EVENT_DISMISS_RECEIVING_CALL = "dismiss_receiving_call"
        private const val ACTION_REJECTED_ACCEPTED = "reject_accepted"
    }
}
