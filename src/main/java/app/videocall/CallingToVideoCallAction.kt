/*
 * Navigation action that carries one VideoCallArgs value to the destination registered under
 * calling_to_video_call.
 */
package app.videocall

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.navigation.VideoCallArgs
import java.io.Serializable

data class CallingToVideoCallAction(public val callerArgs: VideoCallArgs) : NavDirections {
  override val actionId: Int = R.id.calling_to_video_call

  /**
   * A new Bundle is built on each read, with the args under the key callerArgs. The check is on
   * the VideoCallArgs class, so the same branch is taken every time: Parcelable first, then
   * Serializable; if it is neither, reading this property throws UnsupportedOperationException.
   */
  override val arguments: Bundle
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(VideoCallArgs::class.java)) {
        result.putParcelable("callerArgs", this.callerArgs as Parcelable)
      }
      else if (Serializable::class.java.isAssignableFrom(VideoCallArgs::class.java)) {
        result.putSerializable("callerArgs", this.callerArgs as Serializable)
      }
      else {
        throw UnsupportedOperationException(VideoCallArgs::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  override fun toString(): String = "CallingToVideoCall(callerArgs=$callerArgs)"
}
