package conversations

import android.view.View
import com.telvero.android.conversations.ConversationsFragment

class PendingRequestsCountHandler(private val fragment: ConversationsFragment) : (Int?) -> Unit {
    override fun invoke(count: Int?) {
        val requestCount = count ?: 0
        // A count of zero or below, or none, hides the badge. Its text is updated either way.
        fragment.getBinding().pendingRequestsCount.visibility = if (requestCount > 0) View.VISIBLE else View.GONE
        fragment.getBinding().pendingRequestsCount.text = requestCount.toString()
    }
}
