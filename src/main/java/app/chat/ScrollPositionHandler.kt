/*
 * Reacts to scroll reports from the chat list. While the list's header row is the first visible
 * item, whether the header is enabled follows how high the group avatar title sits. Otherwise the
 * header is forced on, and TitleVisibilityCallback is attached once to its enabledState. It also
 * saves the reported position and the history-loading flag.
 */
package app.chat

import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.setLiveValue
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.ui_components.widgets.GroupAvatar
import kotlinx.coroutines.launch

/**
 * Invoked when the scroll position changes. Updates the header state from the position of the
 * group avatar title, saves the visible position, stores the history loading flag and hides
 * the 'new messages' indicator when requested.
 */
class ScrollPositionHandler(
    private val layoutManager: LinearLayoutManager,
    private val fragment: ChatFragment
) : (Int, Boolean, Boolean) -> Unit {

    /**
     * Guards the one-time observer registration. The flag belongs to this handler instance, so a
     * new handler registers another observer.
     */
    private var titleObserverRegistered = false

    override fun invoke(position: Int, loadMoreHistory: Boolean, removePlaceholder: Boolean) {
        fragment.apply {
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            // A header holder is looked for only when item 0 is the first visible item, and the
            // list's first child is taken to be that row.
            val vh: RecyclerView.ViewHolder? = if (firstVisibleItem == 0)
                bindingOf().chatRecycler.getChildViewHolder(bindingOf().chatRecycler.getChildAt(0))
            else null

            if (vh is HeaderViewHolder) {
                val groupAvatarTitleLoc = intArrayOf(0, 0)
                vh.itemView.findViewById<GroupAvatar>(R.id.chat_item_header_view_group_avatar)
                    .findViewById<TextView>(R.id.group_avatar_txt)
                    .getLocationInWindow(groupAvatarTitleLoc)

                val headerVM = headerViewModel
                val chatHeaderHeight = bindingOf().chatTitle.height + 0
                // Compares the title's window y with the title bar's height. For example, y=40
                // with a height of 56 gives true and enables the header, while y=120 gives false.
                headerVM.enabledState.setLiveValue(groupAvatarTitleLoc[1] <= chatHeaderHeight)
                headerVM.updateHeaderColor(groupAvatarTitleLoc[1] <= chatHeaderHeight)
            } else {
                val headerVM = headerViewModel
                headerVM.enabledState.setLiveValue(true)
                headerVM.updateHeaderColor(true)
                // Registration happens only in this branch, so the observer is attached on the
                // first report where the header row is not the first visible item.
                if (!this@ScrollPositionHandler.titleObserverRegistered) {
                    this@ScrollPositionHandler.titleObserverRegistered = true
                    headerViewModel.enabledState.observeInFragment(
                        fragment = fragment,
                        observer = TitleVisibilityCallback(fragment)
                    )
                }
            }

            // Saving runs asynchronously with the reported position, not with the first visible
            // item computed above.
            viewModel.viewModelScope.launch {
                LastVisibleMessageSaver(viewModel, position).save()
            }
            viewModel.isLoadingHistory = loadMoreHistory
            if (removePlaceholder) bindingOf().imgNewMessages.visibility = View.GONE
        }
    }
}
