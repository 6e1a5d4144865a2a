package profile

import account.UpdateAccountUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The signed-in user's profile: [load] reads the account (again from the server when asked),
 * shares a loaded account through [UpdateAccountUseCase] and posts the result to [account].
 */
class ProfileViewModel(
    private val getCurrentAccount: GetCurrentAccountInteractor,
    private val updateAccount: UpdateAccountUseCase,
    private val dispatchers: DispatcherHolder
) : ViewModel() {

    val account = MutableLiveData<Resource<Account>>()

    fun load(refresh: Boolean) {
        viewModelScope.launch {
            val result = withContext(dispatchers.ioDispatcher) { getCurrentAccount.getCurrentAccount(refresh) }
            if (result is Resource.Success) updateAccount(result.value)
            account.value = result
        }
    }
}
