package app.dialog.welcome

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabsAdapter(fragment: Fragment, private val fragments: List<Fragment>) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = fragments.size

    /**
     * Returns the given instances unchanged. The position must be below fragments.size.
     */
    override fun createFragment(position: Int) = fragments[position]
}
