/*
 * The wallet button shows only for a successfully loaded account that is not a dummy.
 */
package app.marketplace

import domain.auth.interactor.GetCurrentAccountInteractor
import com.telvero.android.domain.Resource

class ShowWalletButton(val accountRepository: GetCurrentAccountInteractor) {
  suspend operator fun invoke() =
    accountRepository.getCurrentAccount(false).let { it is Resource.Success && !it.value.isDummy }
}
