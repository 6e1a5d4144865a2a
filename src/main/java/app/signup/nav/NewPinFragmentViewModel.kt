package app.signup.nav

import analytics2.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import app.ui.SingleLiveEvent

class NewPinFragmentViewModel @Inject constructor(
    val analyticsService: AnalyticsTracker
) : ViewModel() {

    val isLoading = MutableLiveData<Boolean>()
    val isVisible = MutableLiveData<Boolean>()
    val pinLengthEvent = SingleLiveEvent<Int>()
    var pendingItems = arrayListOf<Any>()

    /**
     * Both flags start false, so observers have a value before anything else sets them.
     */
    init {
        isLoading.value = false
        isVisible.value = false
    }
}
