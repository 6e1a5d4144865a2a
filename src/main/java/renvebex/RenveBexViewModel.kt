/*
 * Holds the selected amount, seeded from args.currentAmount, and derives flags that stay true only
 * while the amount is strictly above minAmount or below maxAmount.
 */
package renvebex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.telvero.android.wallet.renvebex.model.RenveBexArgs

class RenveBexViewModel(val args: RenveBexArgs) : ViewModel() {
    val amount = MutableLiveData<Int>()
    val canDecrease = amount.map { it > args.minAmount }
    val canIncrease = amount.map { it < args.maxAmount }

    init {
        amount.value = args.currentAmount
    }
}
