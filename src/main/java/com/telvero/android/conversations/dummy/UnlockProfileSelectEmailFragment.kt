/*
 * Lets the user choose where to unlock a dummy profile: back finishes the activity, the
 * other-device button navigates within the graph, and the this-device button hands off to
 * UnlockProfileEmailClickListener. View-model events drive the rest. errorMessage is passed to
 * finishUnlockProfile, signOutEvent triggers fetchDummyProfileKey, and navigationEvent ends the
 * flow by starting signup with the received key.
 */
package com.telvero.android.conversations.dummy

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.work.WorkManager
import conversations.dummy.UnlockProfileEmailClickListener
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.conversations.databinding.FragmentDummyEmailSelectBinding
import conversations.dummy.CommonUnlockProfileViewModel2
import org.koin.android.ext.android.inject

class UnlockProfileSelectEmailFragment :
    BaseFragment<FragmentDummyEmailSelectBinding, CommonUnlockProfileViewModel2>(false) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDummyEmailSelectBinding =
        FragmentDummyEmailSelectBinding::inflate

    /**
     * Koin injects this on first access, and it is used only when navigationEvent fires.
     */
    private val notificationManager: NotificationManagerCompat by inject()

    override fun onResume() {
        super.onResume()
        // This is set on every resume, so the purple status bar is applied again whenever this
        // screen returns to the foreground.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.purple)
    }

    /**
     * Returns the same inflater reference that the base class uses.
     */
    fun binder(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentDummyEmailSelectBinding {
        return bindingInflater
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.errorMessage.observeInFragment(this) {
            viewModel.finishUnlockProfile(it)
        }
        viewModel.signOutEvent.observeInFragment(this) {
            viewModel.fetchDummyProfileKey()
        }
        viewModel.navigationEvent.observeInFragment(this) { key ->
            notificationManager.cancelAll()
            // Notifications and all WorkManager work are cancelled before signup starts, so
            // nothing scheduled earlier carries on past this point.
            WorkManager.getInstance(requireContext()).cancelAllWork()
            val mainIntent = Intent("com.telvero.android.signup.open").setPackage(requireContext().packageName)
            mainIntent.putExtra("extra-unlock-dummy-profile-key", key)
            startActivity(mainIntent)
            // finishAffinity closes this activity and the ones beneath it that share its affinity,
            // so pressing back from signup does not lead back here.
            requireActivity().finishAffinity()
        }
        binding.btnBack.setOnClickListener {
            activity?.finish()
        }
        binding.btnOtherDevice.setOnClickListener {
            findNavController().navigate(R.id.unlock_on_other_device)
        }
        // Asks to confirm, then unlocks on this device: the key is handed over to signup.
        binding.btnThisDevice.setOnClickListener {
            UnlockProfileEmailClickListener(this, 1).onClick(it)
        }
    }
}
