/*
 * Reacts to every scroll of the companion list. It reports the last visible position to the
 * fragment's view model, and it hides the new-messages indicator once the list's final item is
 * visible.
 */
package conversations.dummy

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.conversations.dummy.DummyCompanionFragment

class CompanionScrollListener (
    private val linearLayoutManager: LinearLayoutManager,
    private val companionFragment: DummyCompanionFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        val totalItemCount = linearLayoutManager.itemCount
        val pos = linearLayoutManager.findLastVisibleItemPosition()
        companionFragment.companionViewModel.onPublicationClicked(pos)
        // False exactly when the final item is visible. With 10 items, pos 9 gives false and pos 8
        // gives true. With an empty list, pos is -1, which equals 0 - 1, so that case also counts
        // as the final item.
        companionFragment.companionViewModel.isInitialized =
            (pos != totalItemCount - 1)
        // Once the last item is reached, the new-messages indicator is no longer needed
        if (pos == totalItemCount - 1 && !companionFragment.companionViewModel.isInitialized) {
            companionFragment.binding.imgNewMessages.visibility =
                View.GONE
        }
    }
}
