/*
 * Supplies the two tabs of the household screen, a requests page and a history page, each given
 * its arguments through a Bundle.
 */
package app.household

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.wallet.RequestsPageFragment
import com.telvero.android.navigation.HouseholdMemberArgs
import wallet.household.history.HistoryPageFragment

internal class HouseholdPagerAdapter(
  fragment: Fragment,
  private val householdMemberArgs: HouseholdMemberArgs
) : FragmentStateAdapter(fragment) {

  private val tabKeys = listOf("requests",
    "history")

  /**
   * The tab count comes from tabKeys, so adding a key without a matching branch in createFragment
   * makes that position throw.
   */
  override fun getItemCount() = tabKeys.size
  override fun createFragment(position: Int): Fragment = when (position) {
    0 -> RequestsPageFragment().apply {
      arguments = bundleOf("householdMember" to householdMemberArgs)
    }
    1 -> HistoryPageFragment().apply {
      arguments = bundleOf("userId" to householdMemberArgs.id)
    }
    else -> throw IllegalArgumentException("There is no Fragment specified for position $position")
  }

}
