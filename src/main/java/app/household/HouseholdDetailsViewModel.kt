/*
 * Holds a household member's balance for the details screen; init launches a loader in
 * viewModelScope that fills householdMemberBalance.
 */
package app.household

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.videocall2.DispatcherHolder
import app.wallet.RepositoryHolderM
import kotlinx.coroutines.launch

internal class HouseholdDetailsViewModel(
  val repository: RepositoryHolderM,
  val dispatchers: DispatcherHolder
) : ViewModel() {
  /**
   * Null until the first emission; every non-success result sets it to 0.
   */
  val householdMemberBalance = MutableLiveData<Int?>()

  /** Loads the balance of the household member [memberId] into [householdMemberBalance]. */
  fun init(memberId: Int) {
    viewModelScope.launch { HouseholdMemberBalanceLoader(this@HouseholdDetailsViewModel, memberId).load() }
  }
}
