package game

import account.RefreshAccountUseCase
import account.UpdateAccountUseCase
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.model.CreateScore
import games.api.GameRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach

/**
 * Submits the score of the game being played and ends its session; the account is loaded again
 * afterwards, because a score may change it (coins, rewards).
 */
class SubmitGameResultUseCase(
    private val repository: GameRepository,
    private val holder: GameSessionHolder,
    private val refreshAccount: RefreshAccountUseCase,
    private val updateAccount: UpdateAccountUseCase
) {
    operator fun invoke(score: Int): Flow<Resource<Any>> {
        val gameId = holder.gameId ?: return emptyFlow()
        return repository.submitScore(gameId, CreateScore(score)).onEach { result ->
            if (result is Resource.Success) {
                holder.gameId = null
                val account = refreshAccount()
                if (account is Resource.Success) updateAccount(account.value)
            }
        }
    }
}
