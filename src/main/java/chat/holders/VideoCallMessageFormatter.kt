package chat.holders

import android.content.Context
import androidx.annotation.StringRes
import app.calls.CallStatusCode
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.domain.video_call.model.VideoCallMessage.Status
import com.telvero.android.domain.video_call.model.VideoCallMessage.Type

/**
 * Other people's calls use recipientResId formatted with recipientName. The user's own calls use
 * userResId with no arguments, so that string takes no placeholder.
 */
fun formatCallText(
    isSelf: Boolean,
    context: Context,
    @StringRes userResId: Int,
    @StringRes recipientResId: Int,
    recipientName: String,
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
 * LIMITED and UNLIMITED map each status to mirrored codes. For example, BUSY becomes BUSY_INBOUND
 * for LIMITED and BUSY_OUTBOUND for UNLIMITED. Both inner whens list every Status with no else
 * branch, so a new Status needs a branch in each.
 */
fun statusCode(message: VideoCallMessage) = when (message.type) {
    Type.LIMITED -> {
        when (message.status) {
            Status.BUSY -> CallStatusCode.BUSY_INBOUND
            Status.TIMED_OUT -> CallStatusCode.OUTGOING_TIMED_OUT
            Status.DECLINED -> CallStatusCode.INCOMING_DECLINED
            Status.ENDED -> CallStatusCode.INCOMING_ENDED
            Status.CANCELED -> CallStatusCode.INCOMING_CANCELED
            Status.CALLING -> CallStatusCode.IN_LOGIC_ONLY
            Status.ACCEPTED -> CallStatusCode.START
        }
    }

    Type.UNLIMITED -> {
        when (message.status) {
            Status.BUSY -> CallStatusCode.BUSY_OUTBOUND
            Status.TIMED_OUT -> CallStatusCode.INCOMING_TIMED_OUT
            Status.DECLINED -> CallStatusCode.OUTGOING_DECLINED
            Status.ENDED -> CallStatusCode.OUTGOING_ENDED
            Status.CANCELED -> CallStatusCode.OUTGOING_CANCELED
            Status.CALLING -> CallStatusCode.OUT_LOGIC_ONLY
            Status.ACCEPTED -> CallStatusCode.END
        }
    }
}
