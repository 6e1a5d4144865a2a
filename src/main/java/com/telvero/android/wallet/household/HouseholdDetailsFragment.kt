/*
 * Shows one household member's details screen. Name, avatar and starting balance come straight
 * from the navigation argument, and a two-tab pager is built from the same argument. The view
 * model is started in onStart with the member id. Its householdMemberBalance stream then
 * overwrites the balance text that the argument first set. Because onViewCreated runs before
 * onStart, the observer is already registered when init is called.
 */
package com.telvero.android.wallet.household

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import app.household.HouseholdDetailsFragmentArgs
import app.household.HouseholdDetailsViewModel
import app.household.HouseholdPagerAdapter
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.wallet.databinding.FragmentWalletHouseholdDetailsBinding
import insets.applyInsets

internal class HouseholdDetailsFragment : BaseFragment<FragmentWalletHouseholdDetailsBinding, HouseholdDetailsViewModel>(false) {
    private val args: HouseholdDetailsFragmentArgs by navArgs()

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so each time the screen becomes visible again the balance is
        // requested anew for the same id.
        viewModel.init(args.householdMemberArgs.id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.purple)
        applyInsets(binding.container)
        binding.btnBack.setOnClickListener { findNavController().popBackStack() }

        val member = args.householdMemberArgs
        binding.memberName.text = member.name
        // With a null avatarUrl no load is made, and the image view keeps whatever its layout
        // gives it.
        member.avatarUrl?.let { avatarUrl ->
            Glide.with(requireContext()).load(avatarUrl).into(binding.avatar)
        }
        binding.currentBalanceLabel.text = getString(R.string.label_household_details_balance_name, member.name)
        // Placeholder from the argument, shown only until the view model emits; the observer below
        // replaces it with the emitted value's toString().
        binding.currentBalanceValue.text = member.walletBalance

        val pagerAdapter = HouseholdPagerAdapter(this@HouseholdDetailsFragment, args.householdMemberArgs)
        binding.viewPager.adapter = pagerAdapter
        // Titles are set only for positions 0 and 1; any further page the adapter reports would
        // get an untitled tab.
        val tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = getString(R.string.wallet_curr_name)
                }
                1 -> {
                    tab.text = getString(R.string.wallet_history)
                }
            }
        }
        // Must follow setting the adapter, because TabLayoutMediator throws if attached while the
        // ViewPager2 has no adapter.
        tabLayoutMediator.attach()

        viewModel.householdMemberBalance.observeInFragment(this) {
            binding.currentBalanceValue.text = it.toString()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWalletHouseholdDetailsBinding = FragmentWalletHouseholdDetailsBinding::inflate
}
