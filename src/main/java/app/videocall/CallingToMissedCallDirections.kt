/*
 * Describes the navigation step from the calling screen to the missed-call screen, which carries
 * the call's VideoCallArgs under the key "participant". The step uses the calling_to_missed_call
 * action, and a new Bundle is built each time arguments is read.
 */
package app.videocall

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.navigation.VideoCallArgs
import java.io.Serializable

data class CallingToMissedCallDirections(
    val participant: VideoCallArgs
) : NavDirections {
    override val actionId: Int = R.id.calling_to_missed_call

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked first, so a type that is both is stored with putParcelable. A
            // type that is neither throws when arguments is read, not when the object is created.
            if (Parcelable::class.java.isAssignableFrom(VideoCallArgs::class.java)) {
                result.putParcelable("participant", this.participant as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(VideoCallArgs::class.java)) {
                result.putSerializable("participant", this.participant as Serializable)
            } else {
                throw UnsupportedOperationException(VideoCallArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String = "CallingToMissedCall(participant=$participant)"
}
