package app.email.update

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Shared by the change-email screens: the address typed on the first step and the code an opened
 * link carries.
 */
class ChangeEmailViewModel : ViewModel() {

    val linkEmailData: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Holds the code that ConfirmEmailByLink cuts from the link.
     */
    val emailFromLink = MutableLiveData<String>()

    /** Takes the code out of the opened confirmation [link]. */
    fun confirmEmailByLink(link: String) {
        viewModelScope.launch { ConfirmEmailByLink(link, this@ChangeEmailViewModel).run() }
    }
}
