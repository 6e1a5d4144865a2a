package app.email.update

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ChangeEmailViewModel : ViewModel() {

    val linkEmailData: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Holds the code that ConfirmEmailByLink cuts from the link.
     */
    val emailFromLink = MutableLiveData<String>()

}
