package transcoding

import androidx.annotation.StringRes
import com.telvero.android.R

/**
 * Why a video could not be prepared for sending; each reason has the message shown to the user.
 */
enum class TranscodeError(@StringRes val messageResId: Int) {
    FILE_INVALID(R.string.transcode_error_file_invalid),
    NO_CONTENT(R.string.transcode_error_no_content),
    VIDEO_TIME_LIMIT_EXCEEDED(R.string.transcode_error_time_limit),
    INVALID_TRACK_COUNT(R.string.transcode_error_track_count),
    TRANSCODE_FAILED(R.string.transcode_error_failed)
}
