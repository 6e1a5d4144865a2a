package videocall

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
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

    private val speakerphoneToggle = SpeakerphoneToggle(this)

    /** A wired headset plugged in turns the speaker off; unplugged, on again. */
    private val headsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            speakerphoneToggle(intent.getIntExtra("state", 0) == 1)
        }
    }

    /** Follows headset plugs while the call screen is shown. */
    fun start() {
        activity.registerReceiver(headsetReceiver, IntentFilter(AudioManager.ACTION_HEADSET_PLUG))
    }

    fun stop() {
        activity.unregisterReceiver(headsetReceiver)
    }
}
