package contactus

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.SingleLiveEvent
import com.telvero.android.domain.auth.repository.model.FeedbackType
import domain.auth.interactor.GetAuthTokenInteractor

/**
 * State for the contact list; items stays unset until ContactUsStartCoroutine runs.
 */
class ContactUsViewModel(
        val authRepository: GetAuthTokenInteractor
) : ViewModel() {
    val isAdult = MutableLiveData<Boolean>()
    val items = MutableLiveData<List<ContactUsItem>>()
    val closeEvent = SingleLiveEvent<Unit>()
    val sendFeedbackEvent = SingleLiveEvent<Unit>()
    val feedbackTypeEvent = SingleLiveEvent<FeedbackType>()
}
