/*
 * Shows the subscription offer. onViewCreated wires the binding's views, registers a
 * SubscriptionStateRenderer on the view model's state, and then calls startSubscription. Household
 * members appear in a horizontal list fed by the fragment's adapter, and features appear in a grid
 * whose column count depends on the device. Both subscribe buttons pass the host activity to the
 * view model's subscribe and differ only in the plan constant. The toolbar's navigation icon runs
 * the activity's back handling.
 */
package com.telvero.android.wallet.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import wallet.subscription.avatars.SubscriptionHouseholdAvatarAdapter
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.wallet.databinding.FragmentSubscriptionBinding
import subscription.AppBarOffsetListener
import subscription.SubscriptionStateRenderer
import subscription.SubscriptionViewModel
import ui.setUpViews

class SubscriptionFragment :
    BaseFragment<FragmentSubscriptionBinding, SubscriptionViewModel>(false) {

    internal val adapter = SubscriptionHouseholdAvatarAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            rvHouseholdMembers.apply {
                // The label is needed because, inside apply, a bare adapter would name the
                // RecyclerView's own property rather than the fragment's field.
                adapter = this@SubscriptionFragment.adapter
                layoutManager = LinearLayoutManager(
                    this@SubscriptionFragment.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            }
            // A phone gets 2 feature columns, and any other device, where isPhone is false, gets
            // 4.
            val spanCount = if (resources.getBoolean(R.bool.isPhone)) 2 else 4
            rvFeatures.layoutManager = GridLayoutManager(requireContext(), spanCount)

            btnSubMonthly.setOnClickListener { onMonthlySubClick() }
            btnSubYearly.setOnClickListener { onYearlySubClick() }

            collapsingToolbar.title = ""

            (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener { onToolbarBackClick() }

            // Inside with, this is the binding, so the listener receives both the binding and the
            // fragment.
            appBar.addOnOffsetChangedListener(
                AppBarOffsetListener(this, this@SubscriptionFragment)
            )

            setUpViews(content)
        }

        viewModel.state.observeInFragment(this, SubscriptionStateRenderer(this))

        // This runs after the observer is attached, so the renderer is in place before the view
        // model starts.
        viewModel.startSubscription()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSubscriptionBinding
        get() = FragmentSubscriptionBinding::inflate

    private fun onMonthlySubClick() {
        viewModel.subscribe(requireActivity(), Service.PAYMENT_METHOD_1MONTH)
    }

    private fun onYearlySubClick() {
        viewModel.subscribe(requireActivity(), Service.PAYMENT_METHOD_1YEAR)
    }

    private fun onToolbarBackClick() {
        requireActivity().onBackPressed()
    }
}
