/*
 * Holds resumable state for the suspend getUserType of WallpaperAnalyticsInteractor: when resumed
 * it records the result, marks itself as resumed and calls getUserType again with itself as the
 * continuation. Suppressing the visibility errors lets it extend ContinuationImpl and read the
 * internal Result.value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package analytics2

import app.analytics2.AnalyticsValue
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class WallpaperUserTypeContinuation(
   val interactor: WallpaperAnalyticsInteractor,
   continuation: Continuation<Any?>
) : ContinuationImpl(
   continuation
) {
   var result: Any? = null

   var resultFlags: Int = 0

   @Suppress("UNCHECKED_CAST")
   override fun invokeSuspend(result: Result<Any?>): Any? {
      this.result = result.value
      // The sign bit tells getUserType that it is being resumed
      this.resultFlags = this.resultFlags or Int.MIN_VALUE
      val getUserType: suspend WallpaperAnalyticsInteractor.() -> AnalyticsValue = WallpaperAnalyticsInteractor::getUserType
      // Returns either the user type or COROUTINE_SUSPENDED; ContinuationImpl passes a value on to
      // the wrapped continuation and waits when it gets the marker.
      return getUserType.startCoroutineUninterceptedOrReturn(interactor, this as Continuation<AnalyticsValue>)
   }
}
