package app.videocall

import androidx.lifecycle.ViewModel
import app.ui.SingleLiveEvent
import app.ui.emit
import app.videocall2.VideoCallMetaParser
import com.telvero.android.R
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.domain.video_call.model.toModel
import com.telvero.android.navigation.VideoCallArgs

/**
 * Backs the missed-call screen: picks its background from the call's type and carries the
 * leave-a-message (navigate) and close events its buttons post.
 */
class MissedCallFragmentViewModel(private val videoCallMetaParser: VideoCallMetaParser) : ViewModel() {

    /** A color resource id for the screen's background. */
    val colorEvents = SingleLiveEvent<Int>()

    /** Posted by the video button: record a video message. */
    val navigateEvents = SingleLiveEvent<Unit>()

    /** Posted by the close and audio buttons: leave with the microphone only. */
    val closeEvents = SingleLiveEvent<Unit>()

    /**
     * A Blip (time-limited) call gets the Blip purple; any other call, including one whose
     * metadata is missing or does not parse, a black background.
     */
    fun startMissedCall(participant: VideoCallArgs) {
        val type = participant.metadata?.let { videoCallMetaParser.parseVideoCallMeta(it)?.toModel()?.type }
        val isBlip = participant.isBlip || (type != null && type != VideoCallMessage.Type.UNLIMITED)
        colorEvents.emit(if (isBlip) R.color.purple else R.color.black)
    }
}
