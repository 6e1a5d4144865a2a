/*
 * Builds the companion details screen state for one path. start records the auth token type on the
 * view model and launches user-type resolution and the wallet balance fetch without awaiting them.
 * It then checks follow permission, collects the store companion flow into state, and posts the
 * followed and request-pending values only after that flow completes.
 */
package app.companion2

import androidx.lifecycle.viewModelScope
import app.game.follow.FollowState
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.pathstore.model.PathStoreCompanion
import domain.auth.interactor.VerifyKidCanFollowPathContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("MemberVisibilityCanBePrivate")
class CompanionStartLoader(
   private val viewModel: CompanionDetailsViewModel,
   private val pathId: String,
   private val refresh: Boolean,
) {

   suspend fun start() {
      val token = viewModel.repositories.getAuthToken.getToken()
      viewModel.tokenType = token?.type
      viewModel.viewModelScope.launch { ResolveUserTypeCoroutine(viewModel).execute() }
      viewModel.viewModelScope.launch { WalletBalanceFetch(viewModel).execute() }
      // A refresh skips the follow-permission check
      if (!refresh) {
         // Any non-child token, including a null one, goes straight to Idle, so only child
         // accounts get the permission check.
         if (viewModel.tokenType != AuthToken.Type.CHILD) {
            viewModel.state.value = FollowState.Idle
         } else {
            // start suspends until this IO check returns, while the timestamp check then runs
            // detached in the view model scope.
            val canFollow =
               withContext(Dispatchers.IO) {
                  VerifyKidCanFollowPathContinuation(
                     viewModel.repositories.getCurrentAccount,
                     true
                  ).invoke()
               }
            viewModel.viewModelScope.launch {
               KidRequestTimestampCheck(viewModel, pathId, canFollow).check()
            }
         }
      }
      // Each emission overwrites state, including any Idle set above, and a non-success result
      // becomes an Error.
      viewModel.repositories.getStoreCompanionById(
         pathId
      )
         .flowOn(Dispatchers.IO)
         .collect { res ->
            viewModel.state.value =
               if (res is Resource.Success) FollowState.Fetched(
                  res.value as PathStoreCompanion
               ) else FollowState.Error(AppUtils.getErrorMessage(res))

         }
      // These posts wait for the flow to complete, because collect returns only then.
      viewModel.followed.postValue(
         viewModel.timestampRepository()
      )

      viewModel.requestPending.postValue(
         viewModel.kidRepository()
      )
   }
}
