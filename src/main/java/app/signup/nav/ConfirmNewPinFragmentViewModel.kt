package app.signup.nav

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvero.android.domain.Resource
import domain.auth.interactor.UpdatePinDependencies
import javax.inject.Inject
import app.ui.SingleLiveEvent

class ConfirmNewPinFragmentViewModel @Inject constructor(
    val repository: UpdatePinDependencies
) : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val isSaving = MutableLiveData<Boolean>()
    val isValid = MutableLiveData<Boolean>()
    val isVisible = MutableLiveData<Boolean>()
    /**
     * resultEvent carries updatePin's non-Success results; successEvent fires on success.
     */
    val resultEvent = SingleLiveEvent<Resource<*>>()
    val successEvent = SingleLiveEvent<Unit>()
    val navigateEvent = SingleLiveEvent<Unit>()
    var pendingItems = arrayListOf<Any>()

    /**
     * Only isLoading and isSaving get initial values. isValid and isVisible stay unset until first
     * written.
     */
    init {
        isLoading.value = false
        isSaving.value = false
    }
}
