/*
 * Navigation action to the video call screen that carries callerArgs. Each read of arguments
 * builds a new Bundle and stores callerArgs under "callerArgs" as a Parcelable when the type
 * allows it, otherwise as a Serializable; Parcelable is tried first.
 */
package app.videocall

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.navigation.VideoCallArgs
import java.io.Serializable

data class ReceivingToVideoCall(
    val callerArgs: VideoCallArgs
) : NavDirections {

    override val actionId: Int = R.id.receiving_to_video_call
    override val arguments: Bundle
        get() = Bundle().apply {
            when {
                Parcelable::class.java.isAssignableFrom(VideoCallArgs::class.java) -> {
                    putParcelable("callerArgs", callerArgs as Parcelable)
                }
                Serializable::class.java.isAssignableFrom(VideoCallArgs::class.java) -> {
                    putSerializable("callerArgs", callerArgs as Serializable)
                }
                else -> {
                    // This is reached only if VideoCallArgs is neither type, and since the test is
                    // on the class, it would throw for every instance.
                    throw UnsupportedOperationException(VideoCallArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
        }

}
