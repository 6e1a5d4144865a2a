/*
 * Shows the subscription cancellation confirmation screen: it inflates its generated view binding,
 * attaches a CancelStateBinder built on itself to the view model's state, then tells the view
 * model to start.
 */
package com.telvero.android.wallet.subscription.cancellation.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.subscription.cancel.CancelStateBinder
import app.subscription.cancel.ConfirmSubscriptionCancellationViewModel
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.wallet.databinding.FragmentConfirmSubscriptionCancellationBinding

class ConfirmSubscriptionCancellationFragment : BaseFragment<
        FragmentConfirmSubscriptionCancellationBinding,
        ConfirmSubscriptionCancellationViewModel>(false) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observation is set up before start() is called, so the binder is already in place when
        // the view model begins producing state.
        viewModel.state.observeInFragment(this, CancelStateBinder(this@ConfirmSubscriptionCancellationFragment))
        viewModel.start()
    }

    override fun inflateBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentConfirmSubscriptionCancellationBinding = FragmentConfirmSubscriptionCancellationBinding::inflate
}
