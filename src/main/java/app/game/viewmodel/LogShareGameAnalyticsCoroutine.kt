/*
 * Maps a plugin sharing-type string to the matching share analytics event and logs it inside the
 * interactor's own coroutine context.
 */
package app.game.viewmodel

import com.telvero.android.domain.games.ppi.model.SharingType
import com.telvero.android.domain.games.ppi.model.toPluginSharingType
import analytics2.logShareDoodleEventContinuation
import analytics2.logShareFactEventContinuation
import kotlinx.coroutines.withContext

internal class LogShareGameAnalyticsCoroutine(
    private val viewModel: PpiGameViewModel,
    private val sharingType: String
) {
    suspend operator fun invoke() {
        // Each case compares against the plugin form of a SharingType. A string that matches
        // neither doodle nor fact logs nothing, because the when has no else branch.
        when (sharingType) {
            SharingType.TYPE_DOODLE.toPluginSharingType() -> withContext(viewModel.interactor.coroutineContext) {
                viewModel.interactor.logShareDoodleEventContinuation()
            }
            SharingType.TYPE_FACT.toPluginSharingType() -> withContext(viewModel.interactor.coroutineContext) {
                viewModel.interactor.logShareFactEventContinuation()
            }
        }
    }
}
