/*
 * Emits the header color resource for the account. The token's type is stored on the view model
 * and picks gray for adult or purple for child, with white for any other type or a missing token.
 */
package podcast

import androidx.lifecycle.liveData

import com.telvero.android.R
import com.telvero.android.domain.auth.repository.model.AuthToken

class HeaderColorLoader(private val viewModel: PodcastViewModel) {
    fun loadHeaderColor() = liveData { 
        val result = viewModel.podcastRepository.getToken()
        viewModel.accountType = result?.type
        val color = when (viewModel.accountType) {
            AuthToken.Type.ADULT -> R.color.gray_f6
            AuthToken.Type.CHILD -> R.color.purple_lightest
            else -> R.color.white
        }
        emit(color)
    }
}
