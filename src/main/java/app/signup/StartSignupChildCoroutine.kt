/*
 * Starts data initialization without waiting, then, if a code is given, strips everything from the
 * first "?" on ("ab?x=1" becomes "ab") and waits for the consent call.
 */
package app.signup

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun startSignupChild(viewModel: SignupChildViewModel, codeOrUrl: String?) {
    viewModel.viewModelScope.launch {
        viewModel.InitializeData()
    }

    codeOrUrl?.let { cou ->
        val code = if (cou.contains("?")) cou.substring(0, cou.indexOf("?")) else cou
        viewModel.viewModelScope.launch {
            viewModel.AgreeToConsent(code)
        }.join()
    }
}
