/*
 * Emits a header color resource into a LiveData scope from the analytics repository's token type,
 * storing that type on the view model; a missing token or any other type yields white.
 */
package app.companions4

import androidx.lifecycle.LiveDataScope
import com.telvero.android.R
import com.telvero.android.domain.auth.repository.model.AuthToken

suspend fun companionHeaderColorJob(scope: LiveDataScope<Int>, viewModel: CompanionViewModel)
{
    // Picks the header color from the account type
    viewModel.authTokenType = viewModel.repositories.analytics.getToken()?.type
    val authType = viewModel.authTokenType

    when (authType)
    {
        AuthToken.Type.ADULT -> scope.emit(R.color.gray_f6)
        AuthToken.Type.CHILD -> scope.emit(R.color.purple_lightest)
        else -> scope.emit(R.color.white)
    }
}
