package app.dravetro

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.SettingsStore
import app.signup3.SignUpPlaceholder
import app.ui.SingleLiveEvent
import kotlin.math.pow

class WeightedSumViewModel(private val signUpPlaceholder: SignUpPlaceholder, val remoteConfig: SettingsStore): ViewModel() {
    var weights: ArrayList<Number> = arrayListOf()
    val isLoading = MutableLiveData<Boolean>().apply { value = false }
    val selectedWeight = MutableLiveData<Int>()
    val isSubmitEnabled = MutableLiveData<Boolean>()
    val navigateEvent = SingleLiveEvent<Unit>()
    val weightedSumLabel = MutableLiveData<Int>()

    // Combines the entries as digits, the first one weighted by 1000.
    fun weightedTotal() : Int {
        // Example: [1, 2, 3] gives 1000 + 200 + 30 = 1230. From the fifth entry on, the divisor is
        // 0, so those entries add nothing.
        return weights.foldIndexed(0) { index, total, x -> total + x.toInt() * (1_000 / 10.0.pow(index).toInt()) }
    }

}
