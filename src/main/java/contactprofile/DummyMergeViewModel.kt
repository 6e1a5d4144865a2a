package contactprofile

import analytics2.RegistrationAnalyticsInteractor
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.signup3.MergeDummyAccount
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.ChildAccount
import kotlinx.coroutines.launch

/**
 * Holds the merge repository and the analytics interactor. SendLinkEnterKeyAnalyticsCoroutine
 * reads analytics from here.
 */
public class DummyMergeViewModel(repository: MergeDummyAccount, analytics: RegistrationAnalyticsInteractor) : ViewModel() {
   public final val analytics: RegistrationAnalyticsInteractor
   public final val repository: MergeDummyAccount

   init {
      this.repository = repository;
      this.analytics = analytics;
   }

   /**
    * Logs the key entry, then merges the dummy account of the typed [code] into the child [childId];
    * the returned LiveData gives the merge result.
    */
   public fun onNewDummyCode(code: CharSequence?, childId: Int): LiveData<Resource<ChildAccount>> {
      viewModelScope.launch { SendLinkEnterKeyAnalyticsCoroutine(this@DummyMergeViewModel)() }
      return liveData(viewModelScope.coroutineContext) { MergeDummyAccountCoroutine(this@DummyMergeViewModel, code?.toString().orEmpty(), childId)(this) }
   }
}
