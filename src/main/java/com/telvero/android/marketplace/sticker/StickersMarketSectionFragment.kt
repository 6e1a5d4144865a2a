/*
 * Creates a sticker market section with one or two pages: onViewCreated asks the view model's
 * viewModelProvider whether sticker packs are enabled, builds the matching fragment list, gives it
 * to a TabsAdapter on the pager and attaches a TabLayoutMediator to keep tabs and pages in step.
 * The mediator's callback runs once per page and names page 0 all and every other page mine.
 */
package com.telvero.android.marketplace.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.telvero.android.marketplace.databinding.FragmentMarketSectionBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.telvero.android.marketplace.R
import app.ui.StickerCategory
import app.dialog.welcome.TabsAdapter
import marketplace2.MarketplaceCategoryFragment
import marketplace2.MarketplacePremiumCategoryFragment
import app.viewmodel2.DelegateViewModel

/**
 * A view that is used to combine swipe-able categories.
 */
class StickersMarketSectionFragment : BaseFragment<FragmentMarketSectionBinding, DelegateViewModel>(false) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketSectionBinding
        get() = FragmentMarketSectionBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val registry= viewModel.viewModelProvider
        // The second tab is only shown when sticker packs are enabled
        val fragments = when {
            !registry.isEnabled(StickerCategory.STICKER_PACK) -> listOf(MarketplaceCategoryFragment())
            else -> listOf(
                    MarketplaceCategoryFragment(),
                    MarketplacePremiumCategoryFragment()
            )
        }
        // The pager's adapter is assigned before attach, because attach needs an adapter already
        // on the pager to build the tabs.
        val adapter = TabsAdapter(this, fragments)
        binding.pager.adapter = adapter
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.market_tab_all else R.string.market_tab_mine)
        }.attach()
    }
}
