package app.reaction

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import com.telvero.android.domain.reaction.model.Reaction
import com.telvero.android.domain.reaction.model.ReactionOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reaction.interactor.GetReactionOptionsSuspend
import reaction.interactor.ReactionDependencies

/**
 * The reaction dialog's state: the reaction options of the signed-in user's category (adults or
 * kids), loaded off the main thread, with the picker's loading flag and its error.
 */
class ReactionViewModel(private val dependencies: ReactionDependencies) : ViewModel() {

    val loadingLiveData = MutableLiveData<Boolean>()
    val reactionsLiveData = MutableLiveData<List<ReactionOption>>()
    val errorLiveData = MutableLiveData<Resource<*>>()
    val existingReactionsLiveData = MutableLiveData<List<Reaction>>()

    /** Only the compact picker lists options; the viewer shows the reactions it was given. */
    fun loadReactions(isCompactReaction: Boolean) {
        if (!isCompactReaction) return
        viewModelScope.launch {
            loadingLiveData.value = true
            val result = withContext(Dispatchers.IO) { GetReactionOptionsSuspend(dependencies).execute() }
            loadingLiveData.value = false
            if (result is Resource.Success) reactionsLiveData.value = result.data else errorLiveData.value = result
        }
    }
}
