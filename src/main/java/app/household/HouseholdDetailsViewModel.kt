package app.household

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.videocall2.DispatcherHolder
import app.wallet.RepositoryHolderM

internal class HouseholdDetailsViewModel(
  val repository: RepositoryHolderM,
  val userSession: DispatcherHolder
) : ViewModel() {
  /**
   * Null until the first load. Errors write 0, not null.
   */
  val householdMemberBalance = MutableLiveData<Int?>()
}
