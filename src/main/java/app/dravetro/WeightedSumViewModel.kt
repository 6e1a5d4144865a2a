package app.dravetro

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.SettingsStore
import app.signup3.SignUpPlaceholder
import app.ui.LiveEventUtils
import app.ui.SingleLiveEvent
import org.threeten.bp.LocalDate
import kotlin.math.pow

class WeightedSumViewModel(private val signUpPlaceholder: SignUpPlaceholder, val remoteConfig: SettingsStore): ViewModel() {
    var weights: ArrayList<Number> = arrayListOf()
    val isLoading = MutableLiveData<Boolean>().apply { value = false }
    val selectedWeight = MutableLiveData<Int>()
    val isSubmitEnabled = MutableLiveData<Boolean>()
    val navigateEvent = SingleLiveEvent<Unit>()
    val weightedSumLabel = MutableLiveData<Int>()
    /** The screen's title and subtitle, as string resources. */
    val title = MutableLiveData<Int>()
    val subtitle = MutableLiveData<Int>()
    /** Fires true when the entered year is out of range. */
    val wrongYear = SingleLiveEvent<Boolean>()

    /**
     * A year passes from the current year minus 100 to the current year minus 18, both inclusive,
     * and submits. Any other year is reported wrong (its observers still read the entered year),
     * then the entry starts over with Next disabled.
     */
    fun onNextClicked() {
        val year = weightedTotal()
        val now = LocalDate.now()
        if (year >= now.minusYears(100).year && year <= now.minusYears(18).year) {
            LiveEventUtils.fire(navigateEvent)
        } else {
            wrongYear.value = true
            weights.clear()
            isSubmitEnabled.value = false
        }
    }

    // Combines the entries as digits, the first one weighted by 1000.
    fun weightedTotal() : Int {
        // Example: [1, 2, 3] gives 1000 + 200 + 30 = 1230. From the fifth entry on, the divisor is
        // 0, so those entries add nothing.
        return weights.foldIndexed(0) { index, total, x -> total + x.toInt() * (1_000 / 10.0.pow(index).toInt()) }
    }

}
