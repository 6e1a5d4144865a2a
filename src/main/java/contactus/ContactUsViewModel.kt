/*
 * State for the contact screen. start launches ContactUsStartCoroutine, which fills isAdult and
 * items for the adapter.
 */
package contactus

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.SingleLiveEvent
import com.telvero.android.domain.auth.repository.model.FeedbackType
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.launch

class ContactUsViewModel(
        val authRepository: GetAuthTokenInteractor
) : ViewModel() {
    val isAdult = MutableLiveData<Boolean>()
    val items = MutableLiveData<List<ContactUsItem>>()
    val closeEvent = SingleLiveEvent<Unit>()
    val sendFeedbackEvent = SingleLiveEvent<Unit>()
    val feedbackTypeEvent = SingleLiveEvent<FeedbackType>()

    /**
     * viewModelScope runs on the main dispatcher, so the coroutine's LiveData assignments happen
     * on the main thread; calling again launches another run that keeps existing values.
     */
    fun start() {
        viewModelScope.launch { ContactUsStartCoroutine(this@ContactUsViewModel).run() }
    }
}
