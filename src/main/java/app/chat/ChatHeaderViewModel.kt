/*
 * Chooses the chat header background color from the current auth token type and an accent flag,
 * then posts the color resource ID as a one-shot event for the view. The token lookup runs in a
 * coroutine on viewModelScope, so the color arrives asynchronously after the call returns.
 */
package app.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.SingleLiveEvent
import app.ui.post
import com.telvero.android.R
import com.telvero.android.domain.auth.repository.model.AuthToken.Type
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.launch

class ChatHeaderViewModel(
    private val tokenSource: GetAuthTokenInteractor
) : ViewModel() {

    val colorResId = SingleLiveEvent<Int>()

    val enabledState = MutableLiveData<Boolean>()

    private var authTokenType: Type? = null

    fun updateHeaderColor(useAccent: Boolean) {
        viewModelScope.launch {
            // Each call fetches the token again and overwrites the stored type.
            authTokenType = tokenSource.getToken()?.type
            when (authTokenType) {
                Type.ADULT -> {
                    if (useAccent) {
                        colorResId.post(R.color.gray_f6)
                    } else {
                        colorResId.post(R.color.white)
                    }
                }
                Type.CHILD -> {
                    if (useAccent) {
                        colorResId.post(R.color.purple_lightest)
                    } else {
                        colorResId.post(R.color.white)
                    }
                }
                // A family token or no token posts nothing, so the header keeps its previous
                // color.
                Type.FAMILY, null -> {}
            }
        }
    }
}
