/*
 * When invoked, resets every audio row to ENDED at position zero by passing a null id to
 * updateAudioState.
 */
package app.companions4

import com.telvero.android.conversations.companions.CompanionFragment
import com.telvero.android.domain.messaging.model.PlayerState

class StopPlaybackFunction(private val fragment: CompanionFragment) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        fragment.viewModel.updateAudioState(null, PlayerState.ENDED, 0.0)
    }
}
