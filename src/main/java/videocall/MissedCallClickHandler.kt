package videocall

import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsValue
import app.ui.call
import app.videocall.MissedLeaveMessageLogJob
import com.telvero.android.video_calls.ui.MissedCallFragment
import kotlinx.coroutines.launch

/**
 * The missed-call screen's buttons by [action]: 0 closes the screen, 1 leaves an audio message and
 * 2 a video message; each message choice is logged first, and the log does not hold it up.
 */
class MissedCallClickHandler(private val fragment: MissedCallFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.requireActivity().finish()
            1 -> {
                log(AnalyticsValue.VIDEO_CALL_MISSED_MESSAGE_AUDIO)
                fragment.viewModel.closeEvents.call()
            }
            else -> {
                log(AnalyticsValue.VIDEO_CALL_MISSED_MESSAGE_VIDEO)
                fragment.viewModel.navigateEvents.call()
            }
        }
    }

    private fun log(callType: AnalyticsValue) {
        val messageViewModel = fragment.callMessageViewModel
        messageViewModel.viewModelScope.launch { MissedLeaveMessageLogJob(messageViewModel, callType).execute() }
    }
}
