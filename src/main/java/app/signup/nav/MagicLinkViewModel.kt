package app.signup.nav

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.SingleLiveEvent
import com.telvero.android.domain.interactor.SendMagicLink

class MagicLinkViewModel(
    val sendMagicLink: SendMagicLink
) : ViewModel() {

    /**
     * Holds the last result, so an observer that subscribes later still receives it.
     */
    val pinUpdateSuccess = MutableLiveData<Boolean>()
    val navigateNextEvent = SingleLiveEvent<Unit>()
    val showErrorEvent = SingleLiveEvent<Unit>()

}
