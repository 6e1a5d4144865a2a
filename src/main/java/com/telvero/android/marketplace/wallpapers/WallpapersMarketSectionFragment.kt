/*
 * Presents wallpapers as a swipeable section: onViewCreated checks the wallpaper flag in the view
 * model's preferences, chooses WallpapersListFragment alone or followed by MarketplaceFragment,
 * installs them through a TabsAdapter on the pager, and links the tab strip with a
 * TabLayoutMediator.
 */
package com.telvero.android.marketplace.wallpapers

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
import app.marketplace.wallpapers.MarketplaceFragment
import app.marketplace.wallpapers.WallpapersListFragment
import app.marketplace.wallpapers.WallpapersListViewModel

/**
 * A view that is used to combine swipe-able categories.
 */
class WallpapersMarketSectionFragment : BaseFragment<FragmentMarketSectionBinding, WallpapersListViewModel>(false) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketSectionBinding
        get() = FragmentMarketSectionBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The second tab is only shown when wallpapers are enabled
        val fragments = when {
            // A disabled flag gives a single page, so only one tab, labelled all, appears and the
            // mine label is never used.
            !viewModel.preferences.isEnabled(StickerCategory.WALLPAPER) -> listOf(WallpapersListFragment())
            else -> listOf(
                    WallpapersListFragment(),
                    MarketplaceFragment()
            )
        }
        val adapter = TabsAdapter(this, fragments)
        binding.pager.adapter = adapter
        // The label depends only on position, for example position 1 resolves market_tab_mine, so
        // the list order above decides which fragment gets which title.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.market_tab_all else R.string.market_tab_mine)
        }.attach()
    }
}
