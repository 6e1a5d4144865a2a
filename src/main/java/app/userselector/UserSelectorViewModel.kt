/*
 * Holds the users shown by the selector and a LiveData flag, starting false, for whether any user
 * is selected.
 */
package app.userselector

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvero.android.wallet.userselector.model.SelectableUser

class UserSelectorViewModel : ViewModel() {
    var users : List<SelectableUser> = emptyList()
    val selectedState = MutableLiveData(false)
}
