/*
 * Saves the chat's scroll position each time a message row is attached to the RecyclerView;
 * detaching does nothing.
 */
package app.chat

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import com.telvero.android.conversations.chat.ChatFragment

class ChildAttachListener constructor(
    private val layoutManager: LinearLayoutManager,
    private val fragment: ChatFragment
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewDetachedFromWindow(view: View) = Unit

    override fun onChildViewAttachedToWindow(view: View) {
        // Saves the first visible position, not the attached view's own position, and that value
        // is -1 (NO_POSITION) when nothing is visible.
        fragment.viewModel.viewModelScope.launch { LastVisibleMessageSaver(fragment.viewModel, layoutManager.findFirstVisibleItemPosition()).save() }
    }
}
