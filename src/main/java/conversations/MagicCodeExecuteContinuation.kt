/*
 * Builds a one-element list holding the current account's id and passes it to
 * connectivityMonitor.execute. The returned id is turned into a code by AppHelpers.magicCodeOf. A
 * failure to get the account is passed on through mapError, while a failure in the second call
 * becomes Success(null).
 */
package conversations

import app.helpers.AppHelpers
import com.telvero.android.domain.Resource

class MagicCodeExecuteContinuation(private val generator: ConversationsViewModelDeps, private val forceRefresh: Boolean) {
    suspend fun execute(): Resource<String?> {
        val ids = arrayListOf<Int>()
        return when (val account = generator.accountSource.getCurrentAccount(forceRefresh)) {
            is Resource.Success -> {
                ids.add(account.value.id)
                when (val magicCode = generator.connectivityMonitor.execute(ids as List<Int>)) {
                    is Resource.Success -> {
                        Resource.Success(AppHelpers.magicCodeOf(magicCode.value.id))
                    }

                    else -> Resource.Success(null)
                }
            }

            else -> account.mapError()
        }
    }
}
