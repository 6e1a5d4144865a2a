package app.signup.nav

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import app.ui.SingleLiveEvent

class PinEntryViewModel @Inject constructor() : ViewModel() {
    val isVisible = MutableLiveData<Boolean>()
    val pinLengthEvent = SingleLiveEvent<Int>()
    val navigateEvent = SingleLiveEvent<Unit>()
    var items = arrayListOf<Any>()

    init {
        // isVisible starts false, so observers get a value straight away.
        isVisible.k(false)
    }
}
