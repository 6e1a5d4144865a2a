package chat.holders

import android.content.Context
import androidx.annotation.StringRes
import holders.VideoCallStatus
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.domain.video_call.model.VideoCallMessage.Status
import com.telvero.android.domain.video_call.model.VideoCallMessage.Type

object VideoCallMessageFormatter {
/**
 * Other people's calls use recipientResId formatted with recipientName. The user's own calls use
 * userResId with no arguments, so that string takes no placeholder.
 */
fun formatMessage(
    isSelf: Boolean,
    context: Context,
    @StringRes userResId: Int,
    @StringRes recipientResId: Int,
    recipientName: String?,
): String {
    return when {
        !isSelf -> {
            context.getString(recipientResId, recipientName)
        }

        else -> {
            context.getString(userResId)
        }
    }
}

/**
 * LIMITED (a Blip) and UNLIMITED (a video call) map each status to the row's status of that kind;
 * a call still ringing or accepted has none (null). Both inner whens list every Status with no else
 * branch, so a new Status needs a branch in each.
 */
fun getCallStatus(message: VideoCallMessage): VideoCallStatus? = when (message.type) {
    Type.LIMITED -> {
        when (message.status) {
            Status.BUSY -> VideoCallStatus.BLIP_NO_ANSWER
            Status.TIMED_OUT -> VideoCallStatus.BLIP_MISSED
            Status.DECLINED -> VideoCallStatus.BLIP_DECLINED
            Status.ENDED -> VideoCallStatus.BLIP_ENDED
            Status.CANCELED -> VideoCallStatus.BLIP_CANCELED
            Status.CALLING -> null
            Status.ACCEPTED -> null
        }
    }

    Type.UNLIMITED -> {
        when (message.status) {
            Status.BUSY -> VideoCallStatus.VIDEO_CALL_NO_ANSWER
            Status.TIMED_OUT -> VideoCallStatus.VIDEO_CALL_MISSED
            Status.DECLINED -> VideoCallStatus.VIDEO_CALL_DECLINED
            Status.ENDED -> VideoCallStatus.VIDEO_CALL_ENDED
            Status.CANCELED -> VideoCallStatus.VIDEO_CALL_CANCELED
            Status.CALLING -> null
            Status.ACCEPTED -> null
        }
    }
}
}
