package app.dialog.welcome

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telvero.android.R

class TabsAdapter(fragment: Fragment, private val fragments: List<Fragment>) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = fragments.size

    /**
     * Returns the given instances unchanged. The position must be below fragments.size.
     */
    override fun createFragment(position: Int) = fragments[position]

    private val host = fragment

    /**
     * The tab title for [position], as the other market sections name their tabs: the first tab
     * holds all items, every later one the user's own.
     */
    fun getTabName(position: Int): String =
        host.getString(if (position == 0) R.string.market_tab_all else R.string.market_tab_mine)
}
