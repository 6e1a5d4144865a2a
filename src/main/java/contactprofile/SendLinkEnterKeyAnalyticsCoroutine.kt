package contactprofile

import analytics2.LinkEnterKeyContinuation
import kotlinx.coroutines.withContext

// Body of the coroutine that DummyMergeViewModel starts to send the link enter key analytics event.
class SendLinkEnterKeyAnalyticsCoroutine(public final val viewModel: DummyMergeViewModel) {
   /**
    * Suspends until the link enter key event has been passed on to the analytics interactor.
    */
   public suspend operator fun invoke() {
      val interactor = viewModel.analytics
      // The context and the block both come from the view model's analytics interactor.
      withContext(interactor.coroutineContext) { interactor.LinkEnterKeyContinuation() }
   }
}
