/*
 * Shows the subscription cancellation screen with the same layout wiring as the offer screen:
 * household avatars in a horizontal list, features in a device-dependent grid, and an app bar
 * offset listener. After wiring the views, it attaches a StateObserver to the view model's state
 * and only then calls start. Cancel and the toolbar's navigation icon both run the activity's back
 * handling. Confirm navigates forward to the confirmation destination.
 */
package com.telvero.android.wallet.subscription.cancellation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import wallet.subscription.avatars.SubscriptionHouseholdAvatarAdapter
import base.BaseFragment
import base.observeInFragment
import subscription.cancellation.StateObserver
import subscription.cancellation.SubscriptionCancellationFragmentArgs
import subscription.cancellation.SubscriptionCancellationViewModel
import com.telvero.android.R
import com.telvero.android.wallet.databinding.FragmentSubscriptionCancellationBinding
import subscription.AppBarOffsetListener
import ui.setUpViews

class SubscriptionCancellationFragment :
    BaseFragment<FragmentSubscriptionCancellationBinding, SubscriptionCancellationViewModel>(false) {

    internal val adapter = SubscriptionHouseholdAvatarAdapter()
    /**
     * The navigation arguments are read lazily from the fragment's arguments on first access, not
     * when the fragment is constructed.
     */
    internal val args by navArgs<SubscriptionCancellationFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            rvHouseholdMembers.apply {
                // The label picks the fragment's adapter instead of the RecyclerView's own adapter
                // property inside apply.
                adapter = this@SubscriptionCancellationFragment.adapter
                layoutManager = LinearLayoutManager(
                    this@SubscriptionCancellationFragment.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            }
            // Phones get 2 feature columns, and other devices get 4.
            val spanCount = if (resources.getBoolean(R.bool.isPhone)) 2 else 4
            rvFeatures.layoutManager = GridLayoutManager(requireContext(), spanCount)

            collapsingToolbar.title = ""

            (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener { onToolbarBackClick() }

            // Here this is the binding, so the listener receives both the binding and the
            // fragment.
            appBar.addOnOffsetChangedListener(
                AppBarOffsetListener(this, this@SubscriptionCancellationFragment)
            )

            btnCancel.setOnClickListener { onCancelClick() }
            btnConfirm.setOnClickListener { onConfirmClick() }

            setUpViews(content)
        }

        viewModel.state.observeInFragment(this, StateObserver(this))

        // This is called after the observer is registered, so StateObserver is attached before the
        // view model starts.
        viewModel.start()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSubscriptionCancellationBinding
        get() = FragmentSubscriptionCancellationBinding::inflate

    /**
     * Cancel leaves the screen through the activity's back handling and does not call the view
     * model.
     */
    private fun onCancelClick() {
        requireActivity().onBackPressed()
    }

    private fun onConfirmClick() {
        // Confirming leads on to the screen that shows how to cancel on the store the club was bought on.
        findNavController().navigate(R.id.confirmSubscriptionCancellationFragment)
    }

    private fun onToolbarBackClick() {
        requireActivity().onBackPressed()
    }
}
