package videocall

import android.content.Context
import android.media.AudioManager
import androidx.fragment.app.FragmentActivity

class AudioRouter(
    private val activity: FragmentActivity
) {

    var audioManager: AudioManager? =
        activity.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    /**
     * Runs at construction, so creating a router switches the device audio mode.
     */
    init {
        audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
    }


}
