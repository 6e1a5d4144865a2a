/*
 * Shows the user's subscription status and opens cancellation. The fragment asks its view model to
 * reload whenever it resumes, and a SubscriptionStateRenderer holding this fragment observes the
 * resulting state. applyStatus sets the badge's text, tint and optional check icon, where a 0
 * resource ID clears a side's drawable. goToCancel navigates to cancellation with the selected
 * duration.
 */
package com.telvero.android.wallet.subscription.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.subscription.ActionStatusToCancellation
import com.telvero.android.domain.wallet.model.SubscriptionDuration
import androidx.core.graphics.drawable.DrawableCompat
import base.BaseFragment
import base.observeInFragment
import app.subscription.SubscriptionStateRenderer
import app.subscription.SubscriptionStatusViewModel
import com.telvero.android.R
import com.telvero.android.wallet.databinding.FragmentSubscriptionStatusBinding

class SubscriptionStatusFragment :
    BaseFragment<FragmentSubscriptionStatusBinding, SubscriptionStatusViewModel>(false) {

    // reload the subscription state every time the screen is shown
    override fun onResume() {
        super.onResume()
        viewModel.startLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreated runs before onResume, so the renderer is observing before the first
        // startLoading call.
        viewModel.stateLiveData.observeInFragment(
            this,
            SubscriptionStateRenderer(this@SubscriptionStatusFragment),
        )
    }

    override fun inflateBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSubscriptionStatusBinding = FragmentSubscriptionStatusBinding::inflate

    // An unknown duration still opens the cancellation screen.
    fun goToCancel() = findNavController().navigate(
        ActionStatusToCancellation(viewModel.selectedDuration ?: SubscriptionDuration.UNKNOWN)
    )

    // region Render
    fun applyStatus(
        @StringRes statusTextRes: Int,
        @ColorRes statusBackgroundColorRes: Int,
        showCheckIcon: Boolean,
    ) {
        binding.txtSubscriptionStatus.setText(statusTextRes)

        // update background
        binding.txtSubscriptionStatus.background.mutate().also {
            // mutate() stops the tint from reaching other views that share this drawable. Reading
            // a ColorStateList lets the color vary with the view's state.
            DrawableCompat.setTintList(
                it,
                ContextCompat.getColorStateList(
                    requireContext(),
                    statusBackgroundColorRes,
                )
            )
            binding.txtSubscriptionStatus.background = it
        }

        // show / hide check icon
        binding.txtSubscriptionStatus.setCompoundDrawablesWithIntrinsicBounds(
            if (showCheckIcon) R.drawable.ic_check_green_white_bg_24dp else 0,
            0,
            0,
            0
        )
    }
    // endregion Render
}
