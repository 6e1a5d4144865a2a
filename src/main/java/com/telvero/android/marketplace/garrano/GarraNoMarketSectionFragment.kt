/*
 * Assembles a tabbed market section whose page set depends on the face-filter flag read through
 * the view model's tracker: onViewCreated builds the fragment list, wraps it in a TabsAdapter
 * bound to the pager, and attaches a TabLayoutMediator that titles each tab by position. The
 * adapter has to be set before attach, since the mediator reads the pager's adapter to create the
 * tabs.
 */
package com.telvero.android.marketplace.garrano

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.telvero.android.marketplace.databinding.FragmentMarketSectionBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.telvero.android.marketplace.R
import app.ui.StickerCategory
import marketplace.category.GarraNoMarketFragment
import marketplace.category.GarraNoMarketViewModel
import marketplace.category.MarketplaceCategoryFragment
import app.dialog.welcome.TabsAdapter

/**
 * A view that is used to combine swipe-able categories.
 */
class GarraNoMarketSectionFragment : BaseFragment<FragmentMarketSectionBinding, GarraNoMarketViewModel>(false) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Unlike the other section fragments here, this stores the inflate reference once at
     * construction instead of returning it from a getter.
     */
    override val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketSectionBinding = FragmentMarketSectionBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The second tab is only shown when face filters are enabled
        val fragments = when {
            !viewModel.tracker.isEnabled(StickerCategory.FACE_FILTER) -> listOf(GarraNoMarketFragment())
            else -> listOf(
                    GarraNoMarketFragment(),
                    MarketplaceCategoryFragment()
            )
        }
        val adapter = TabsAdapter(this, fragments)
        binding.pager.adapter = adapter
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.market_tab_all else R.string.market_tab_mine)
        }.attach()
    }
}
