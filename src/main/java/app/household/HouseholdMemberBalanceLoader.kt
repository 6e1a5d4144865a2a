package app.household

import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.PaymentProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

internal class HouseholdMemberBalanceLoader(
  val viewModel: HouseholdDetailsViewModel, val memberId: Int
) {

  /**
   * Suspends until the balance flow completes. Upstream runs on the default dispatcher,
   * while emit runs in the caller's context.
   */
  suspend fun load() =
    viewModel.repository.repository.fetchPricing(memberId)
      .flowOn(viewModel.dispatchers.defaultDispatcher)
      .collect(BalanceCollector(viewModel)
      )

  class BalanceCollector(
    private val viewModel: HouseholdDetailsViewModel
  ) : FlowCollector<Resource<PaymentProfile>> {

    override suspend fun emit(value: Resource<PaymentProfile>) {
      // Any non-success result shows a balance of 0 rather than keeping the previous value.
      when (value) {
        is Resource.Success ->
          viewModel.householdMemberBalance.value = value.value.balance
        else -> viewModel.householdMemberBalance.value = 0
      }
    }
  }
}
