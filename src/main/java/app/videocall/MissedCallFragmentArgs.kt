package app.videocall

import android.os.Bundle
import androidx.navigation.NavArgs
import com.telvero.android.navigation.VideoCallArgs

/** The missed-call screen's argument: the callee who did not answer, as "participant". */
data class MissedCallFragmentArgs(
    val participant: VideoCallArgs
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MissedCallFragmentArgs {
            bundle.classLoader = MissedCallFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val participant = bundle.getParcelable<VideoCallArgs>("participant")
                ?: throw IllegalArgumentException("Required argument \"participant\" is missing and does not have an android:defaultValue")
            return MissedCallFragmentArgs(participant)
        }
    }
}
