/*
 * Sends chat-related analytics events through an AnalyticsTracker. Screen views run in the
 * caller's context with a user type the caller supplies. Save-content events switch to the class's
 * own IO context, read the auth token to choose child or adult, and then send content type, source
 * and user type.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import domain.auth.interactor.GetAuthTokenInteractor
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.auth.repository.model.AuthToken.Type
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

class ChatAnalyticsInteractor(
   val eventLogger: AnalyticsTracker,
   val authTokenSource: GetAuthTokenInteractor
) : CoroutineScope {

   /**
    * The getter builds a new SupervisorJob each time it is read, so no job is shared between calls
    * that use this context; the coroutine name is the class's simple name and work runs on
    * Dispatchers.IO.
    */
   override val coroutineContext: CoroutineContext
      get() {
         val simpleName: String = ChatAnalyticsInteractor::class.java.getSimpleName()
         return SupervisorJob() + CoroutineName(simpleName) + Dispatchers.IO
      }

   /**
    * Runs in whatever context the caller uses; unlike logSaveContentEvent it does not switch to
    * the IO context.
    */
   suspend fun logScreenView(screenName: String, userType: String) {
      val event = AnalyticsEvent.SCREEN_VIEW
      eventLogger.sendEventWithParams(
         event,
         listOf(
            AnalyticsParam.SCREEN_NAME to screenName,
            AnalyticsParam.USER_TYPE to userType
         )
      )
   }

   suspend fun logSaveContentEvent(
      contentType: AnalyticsValue,
      source: AnalyticsValue
   ) {
      withContext(this.coroutineContext) {
         val token: AuthToken? = authTokenSource.getToken()
         var type: Type? = null
         if (token != null) {
            type = token.type
         }

         var userType: AnalyticsValue
         // A missing token, or any token type other than CHILD, counts as an adult user.
         if (type === Type.CHILD) {
            userType = AnalyticsValue.USER_TYPE_CHILD
         } else {
            userType = AnalyticsValue.USER_TYPE_ADULT
         }

         val params = arrayListOf(
            AnalyticsParam.CONTENT_TYPE to contentType,
            AnalyticsParam.SOURCE to source,
            AnalyticsParam.USER_TYPE to userType
         )
         eventLogger.sendEventWithParams(AnalyticsEvent.SAVE_CONTENT, params)
      }
   }
}
