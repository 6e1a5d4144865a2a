/*
 * Renders home list entries of type ConversationListItem as two kinds of RecyclerView rows.
 * getItemViewType maps each item to a ViewType ordinal. onCreateViewHolder turns that ordinal back
 * into a ViewType, inflates the matching layout and binds its views. onBindViewHolder fills only
 * companion rows, because add rows carry no per-item data. Item diffing is handled by
 * MultiTypeDiffCallback.
 */
package conversations.dummy

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarRowBinding2
import app.binding.RelativeRowBinding
import app.chat.ScreenClickListener
import app.ui.WindowUtils
import com.telvero.android.R
import com.telvero.android.navigation.CompanionArgs
import com.telvero.android.ui_components.widgets.Avatar
import conversations.MultiTypeDiffCallback
import androidx.viewbinding.ViewBindings
import android.view.View
import kotlin.math.roundToInt

/**
 * Shows each ConversationListItem as either an add-conversation row or a companion row.
 */
class DummyHomeAdapter(
    val onItemClick: (HomeItem) -> Unit
) : ListAdapter<ConversationListItem, RecyclerView.ViewHolder>(MultiTypeDiffCallback(5)) {

    /**
     * The ordinal of each constant is used as the RecyclerView view type in both directions, so
     * the mapping stays consistent even if the constants are reordered.
     */
    private enum class ViewType {
        ADD_CONVERSATION,
        COMPANION
    }

    /**
     * This when has no else, so a new ConversationListItem subtype will not compile until it gets a view
     * type.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ConversationListItem.EmptyItem -> ViewType.ADD_CONVERSATION.ordinal
        is ConversationListItem.CompanionItem -> ViewType.COMPANION.ordinal
    }

    inner class AddViewHolder(view: RelativeRowBinding) : RecyclerView.ViewHolder(view.constraintLayout) {
        /**
         * The add button gets its listener once, when the holder is created rather than on each
         * bind. ScreenClickListener receives the adapter, not an item.
         */
        init {
            (view.firstView as ImageButton).setOnClickListener(ScreenClickListener(10, this@DummyHomeAdapter))
        }
    }

    inner class CompanionViewHolder(val binding: AvatarRowBinding2) :
        RecyclerView.ViewHolder(binding.constraintRoot)

    /**
     * viewType indexes ViewType.values(), so only 0 or 1 is valid here; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ViewType.values()[viewType]) {
            ViewType.COMPANION -> {
                val view = inflater.inflate(R.layout.item_dummy_home_companion, parent, false)
                // id names the view whose lookup failed. It starts at the avatar and moves to the
                // name only after the avatar has been found.
                var id = R.id.companion_avatar
                val avatar = ViewBindings.findChildViewById<View>(view, R.id.companion_avatar) as Avatar?
                if (avatar != null) {
                    val layout = view as ConstraintLayout
                    val nameView = ViewBindings.findChildViewById<View>(view, R.id.companion_name) as TextView?
                    if (nameView != null) {
                        // The root ConstraintLayout is passed in two argument positions of the
                        // binding.
                        return CompanionViewHolder(AvatarRowBinding2(layout, avatar, layout, nameView))
                    }
                    id = R.id.companion_name
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            ViewType.ADD_CONVERSATION -> {
                val view = inflater.inflate(R.layout.item_dummy_home_add_conversation, parent, false)
                val button = ViewBindings.findChildViewById<View>(view, R.id.imgAdd) as ImageButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.imgAdd)
                    )
                val layout = view as ConstraintLayout
                AddViewHolder(RelativeRowBinding(layout, button, layout, 4))
            }
        }
    }

    /**
     * Holders of any other type, such as AddViewHolder, are left exactly as they were created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CompanionViewHolder -> {
                // This cast holds because only CompanionItem positions map to the COMPANION type,
                // which is the only type that creates this holder.
                val item = getItem(position) as ConversationListItem.CompanionItem
                // roundToInt rounds the result of dpToPx to a whole pixel count, with halves going
                // up, so 16.5 becomes 17.
                val userBorder = WindowUtils.dpToPx(6f).roundToInt()
                // Unread items get a blue border and read items a white one. These are color
                // resource IDs, not resolved color values.
                val unreadBorderColor = when {
                    item.isUnread -> R.color.blue
                    else -> R.color.white
                }
                val avatar = item.displayAvatar
                holder.binding.titleText.setText(item.name)
                holder.binding.avatar.setBorder(userBorder, unreadBorderColor)
                holder.binding.avatar.initials = avatar.initials
                holder.binding.avatar.imageUrl = avatar.imageUrl
                // Each bind attaches a new listener holding the current item, which replaces the
                // listener from the recycled row's previous item.
                holder.binding.contentLayout.setOnClickListener(
                    CompanionClickListener(this, holder, item)
                )
            }
        }
    }

    /**
     * Two kinds of click target: AddItem is one shared object, while each CompanionItem carries
     * the arguments for a single companion.
     */
    sealed class HomeItem {
        object AddItem : HomeItem()
        class CompanionItem(val companionArgs: CompanionArgs) : HomeItem()
    }
}
