/*
 * Sets speakerphone to the opposite of the given flag through the router's AudioManager. true, as
 * for a plugged-in headset, turns it off.
 */
package videocall

import kotlin.jvm.internal.Lambda

class SpeakerphoneToggle(private val router: AudioRouter) : Lambda<Unit>(1),
    (Boolean) -> Unit {
    override fun invoke(speakerEnabled: Boolean) {
        router.audioManager?.isSpeakerphoneOn = speakerEnabled.not()
    }
}
