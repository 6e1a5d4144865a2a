package contactprofile

import analytics2.RegistrationAnalyticsInteractor
import androidx.lifecycle.ViewModel
import app.signup3.MergeDummyAccount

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
}
