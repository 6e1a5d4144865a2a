package conversations

import android.view.View
import com.telvero.android.conversations.ConversationsFragment

private class PendingRequestsCountHandler(private val fragment: ConversationsFragment) : (Int) -> Unit {
    override fun invoke(requestCount: Int) {
        // A count of zero or below hides the badge. Its text is updated either way.
        fragment.getBinding().pendingRequestsCount.visibility = if (requestCount > 0) View.VISIBLE else View.GONE
        fragment.getBinding().pendingRequestsCount.text = requestCount.toString()
    }
}
