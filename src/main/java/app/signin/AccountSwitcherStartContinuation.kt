/*
 * Prepares an account switch by clearing the sticker pack cache on IO and the family repository's
 * cached items, then loading family data in a way chosen by the stored token's type. With no
 * token, completionEvent fires and invoke returns null. A success result goes to
 * proceedAccountSwitch. An API error launches sign-out in the view model's scope and returns null,
 * and a network error is returned to the caller as is.
 */
package app.signin

import app.signout.StickerCacheClearer
import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import domain.auth.interactor.AdultOrChildToFamilyTokenCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.fire

internal class AccountSwitcherStartContinuation(viewModel: AccountSwitcherViewModel) {

  private val viewModel: AccountSwitcherViewModel = viewModel

  suspend fun invoke(): Resource<*>? {
    withContext(Dispatchers.IO) {
      StickerCacheClearer(viewModel.identityRepository).clearStickerPacksCache()
    }
    viewModel.familyRepository.itemsByKey.clear()
    val token = viewModel.accountRepository.getToken()
    if (token == null) {
      fire(viewModel.completionEvent)
      return null
    }
    // ADULT and CHILD differ only in the boolean passed to AdultOrChildToFamilyTokenCoroutine,
    // while FAMILY loads members through userRepository instead.
    val res = when (token.type) {
      AuthToken.Type.ADULT -> withContext(Dispatchers.IO) {
        AdultOrChildToFamilyTokenCoroutine(viewModel.preferencesRepository, true).toFamilyToken()
      }
      AuthToken.Type.CHILD -> withContext(Dispatchers.IO) {
        AdultOrChildToFamilyTokenCoroutine(viewModel.preferencesRepository, false).toFamilyToken()
      }
      AuthToken.Type.FAMILY -> {
          viewModel.userRepository.loadFamilyMembers()
      }
    }
    return when (res) {
      is Resource.Success<*> -> @Suppress("UNCHECKED_CAST") viewModel.proceedAccountSwitch(token, res as Resource.Success<List<com.telvero.android.domain.signup.model.FamilyMember>>)
      is Resource.ApiError<*> -> {
        // Sign-out is launched rather than awaited, so invoke returns null before it completes.
        viewModel.viewModelScope
            .launch {
              viewModel.signOut()
            }
        null
      }
      is Resource.NetworkError<*> -> {
        res
      }
    }
  }
}
