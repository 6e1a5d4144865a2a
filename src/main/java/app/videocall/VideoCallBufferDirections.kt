package app.videocall

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.navigation.VideoCallArgs

/** From the entry screen to the outgoing-call screen, with the callee as "recipient". */
data class ActionBufferToCalling(val recipient: VideoCallArgs) : NavDirections {
    override val actionId: Int = R.id.buffer_to_calling

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("recipient", recipient) }
}

/** From the entry screen to the incoming-call screen, with the caller and the ringtone to play. */
data class ActionBufferToReceiving(val caller: VideoCallArgs, val ringtoneUri: Uri) : NavDirections {
    override val actionId: Int = R.id.buffer_to_receiving

    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("caller", caller)
            putParcelable("ringtoneUri", ringtoneUri)
        }
}

/** From the entry screen straight to the ongoing call, for a call accepted from its notification. */
data class ActionBufferFragmentToOnGoingVideoCall(val callerArgs: VideoCallArgs) : NavDirections {
    override val actionId: Int = R.id.buffer_to_on_going_video_call

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("callerArgs", callerArgs) }
}
