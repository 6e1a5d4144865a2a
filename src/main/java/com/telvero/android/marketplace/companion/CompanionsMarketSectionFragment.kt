/*
 * Shows companion tabs in a pager, always with a list tab and with a second CompanionsFragment tab
 * only when the store enables the COMPANION category. TabLayoutMediator links the tabs to the
 * pager and labels each tab with a TextView taken from the adapter's tab name.
 */
package com.telvero.android.marketplace.companion

import app.dialog.welcome.TabsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.telvero.android.marketplace.databinding.FragmentMarketSectionBinding
import app.marketplace.companion.CompanionsFragment
import app.marketplace.companion.CompanionsListFragment
import app.ui.StickerCategory
import app.viewmodel.ScreenViewModel

class CompanionsMarketSectionFragment :
    BaseFragment<FragmentMarketSectionBinding, ScreenViewModel>(false) {

    override fun inflateBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketSectionBinding =
        FragmentMarketSectionBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // When the category is disabled, only one tab is created, so position 1 never exists.
        val fragments = if (!viewModel.store.isEnabled(StickerCategory.COMPANION)) {
            listOf(CompanionsListFragment())
        } else {
            listOf(CompanionsListFragment(), CompanionsFragment())
        }

        val adapter = TabsAdapter(this, fragments)
        binding.pager.adapter = adapter

        // attach must run after the pager adapter is set, because the mediator throws if the pager
        // has no adapter.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            val textView = TextView(requireContext())
            textView.text = (adapter.getTabName(position))
            // The custom TextView replaces the default tab label, so styling comes from the
            // TextView rather than the TabLayout.
            tab.customView = textView

        }.attach()
    }
}
