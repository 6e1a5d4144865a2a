package app.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.signup.family.TransferCurrencyViewModel
import com.telvero.android.domain.signup.model.FamilyMember

/**
 * Recomputes the transfer total when the selected kids change: the amount times the number of
 * selected kids, as FamilyAmountObserver does when the amount changes. [source] names the
 * mediator source this observer was added for (1: the selected kids list).
 */
class ValidationSourceObserver(
    private val mediator: MediatorLiveData<Int?>,
    private val viewModel: TransferCurrencyViewModel,
    private val source: Int
) : Observer<List<FamilyMember>?> {

    override fun onChanged(value: List<FamilyMember>?) {
        // A null list counts as no kids; a null amount as 0.
        mediator.value = (value?.size ?: 0) * (viewModel.amount.value ?: 0)
    }
}
