/*
 * Invoked when playback ends. It tells the companion view model that no audio file id is current,
 * with state ENDED and a duration of 0.0.
 */
package conversations.dummy

import com.telvero.android.conversations.dummy.DummyCompanionFragment
import com.telvero.android.domain.messaging.model.PlayerState

class EndedPlaybackHandler (private val fragment: DummyCompanionFragment) : (Unit) -> Unit{
    override fun invoke(unit: Unit) {
        fragment.companionViewModel.updateAudioState(
            null,
            PlayerState.ENDED,
            0.0
        )
    }

}
