/*
 * Builds a swipeable market section: onViewCreated picks one or two child fragments depending on
 * whether the game category is enabled in the view model's preferences, hands them to a
 * TabsAdapter set on the pager, then attaches a TabLayoutMediator so the tab strip follows the
 * pager. Tab labels come from position alone, so the first page is always labelled all and any
 * later page mine.
 */
package com.telvero.android.marketplace.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.telvero.android.marketplace.databinding.FragmentMarketSectionBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.telvero.android.marketplace.R
import app.ui.StickerCategory
import app.marketplace.games.GamesListViewModel
import app.marketplace.games.MarketplaceCategoryFragment
import app.marketplace.games.MarketplacePremiumCategoryFragment
import app.dialog.welcome.TabsAdapter

/**
 * A view that is used to combine swipe-able categories.
 */
class GamesMarketSectionFragment : BaseFragment<FragmentMarketSectionBinding, GamesListViewModel>(false) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketSectionBinding
        get() = FragmentMarketSectionBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The second tab is only shown when games are enabled
        val fragments = when {
            // With the category disabled the list has one entry, so the mediator creates a single
            // tab labelled all.
            !viewModel.preferences.isEnabled(StickerCategory.GAME) -> listOf(MarketplaceCategoryFragment())
            else -> listOf(
                    MarketplaceCategoryFragment(),
                    MarketplacePremiumCategoryFragment()
            )
        }
        val adapter = TabsAdapter(this, fragments)
        binding.pager.adapter = adapter
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.market_tab_all else R.string.market_tab_mine)
        }.attach()
    }
}
