/*
 * Holds the dependencies that updateGroupName reads and the three outputs it writes: loading as
 * plain LiveData, plus updateResult and finished as SingleLiveEvent signals.
 */
package app.groupchat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvero.android.domain.Resource
import app.ui.SingleLiveEvent
import app.messaging3.ConversationRepositoryHolder
import app.messaging3.ConversationSubscriptions

class UpdateGroupNameViewModel(
    val repository: ConversationRepositoryHolder,
    val leaveUseCase: ConversationSubscriptions
) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val updateResult = SingleLiveEvent<Resource<*>>()
    val finished = SingleLiveEvent<Unit>()
}
