/*
 * Feeds a RecyclerView for the group chat detail screen from a list of ChatDetailItem values.
 * getItemViewType turns each item's subtype into an int, onCreateViewHolder turns that int into a
 * layout and holder class, and onBindViewHolder picks its branch by holder class and casts the
 * item back to the subtype it expects. The three constructor lambdas are how rows report taps, and
 * the adapter ignores the Job returned by the two that return one.
 */
package app.groupchat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.Avatar
import com.telvero.android.ui_components.widgets.GroupAvatar
import conversations.MultiTypeDiffCallback
import kotlinx.coroutines.Job

class GroupChatDetailAdapter(
    private val onClickLeaveConversation: () -> Unit,
    private val onEditGroupName: () -> Job,
    private val onItemClick: () -> Job
) : ListAdapter<ChatDetailItem, RecyclerView.ViewHolder>(
    MultiTypeDiffCallback(1)
) {

    /**
     * These ints are the viewType values that onCreateViewHolder maps to its holders. Both sides
     * must change together.
     */
    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so it covers every ChatDetailItem subtype, and adding a
        // subtype will not compile here until it is given a number.
        return when (getItem(position)) {
            is ChatDetailItem.OverviewHeader -> 0
            is ChatDetailItem.ParticipantCountHeader -> 1
            is ChatDetailItem.Participant -> 2
            is ChatDetailItem.Spacer -> 3
            is ChatDetailItem.GroupRename -> 4
            is ChatDetailItem.Footer -> 5
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches by holder class rather than by item, so each cast below holds only while the
        // numbers in getItemViewType and onCreateViewHolder stay paired; a mismatch throws
        // ClassCastException at bind time.
        when (holder) {
            is OverviewViewHolder -> {
                val item = getItem(position) as ChatDetailItem.OverviewHeader
                val groupAvatarView: GroupAvatar =
                    holder.itemView.findViewById(R.id.group_avatar_view)
                GroupAvatar.bindItems(groupAvatarView, item.groupAvatars, null, item.groupName)
            }
            is SectionHeaderViewHolder -> {
                val item = getItem(position) as ChatDetailItem.ParticipantCountHeader
                val context = holder.itemView.context
                val sectionTitle: AppCompatTextView =
                    holder.itemView.findViewById(R.id.section_title)
                // Puts the count into the string resource's format argument, so a group of 4 shows
                // that template with 4 filled in.
                val participantCountTitle = context.getString(
                    R.string.chat_detail_participant_section_title,
                    item.count
                )
                sectionTitle.text = participantCountTitle
            }
            is ParticipantViewHolder -> {
                val participant = getItem(position) as ChatDetailItem.Participant
                val participantName: AppCompatTextView =
                    holder.itemView.findViewById(R.id.participant_full_name)
                val participantImage: Avatar = holder.itemView.findViewById(R.id.participant_image)
                participantName.text = participant.fullName
                participantImage.imageUrl = participant.profilePhoto
            }
            is LeaveConversationViewHolder -> {
                // Listeners are set again on every bind, so a recycled view calls the lambda held
                // by this adapter and keeps no listener from an earlier position.
                holder.itemView.setOnClickListener { onClickLeaveConversation() }
            }
            is GroupRenameViewHolder -> {
                val item = getItem(position) as ChatDetailItem.GroupRename
                val groupTitle: TextView = holder.itemView.findViewById(R.id.group_name)
                groupTitle.text = item.groupName
                // The title shows the item's current group name, and a tap anywhere on the row
                // calls onEditGroupName.
                holder.itemView.setOnClickListener { onEditGroupName() }
            }
            is SetWallpaperViewHolder -> {
                holder.itemView.setOnClickListener { onItemClick() }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each layout is inflated with attachToRoot false because RecyclerView attaches item views
        // itself; any number outside 0 to 5 throws NoWhenBranchMatchedException.
        return when (viewType) {
            0 -> {
                val itemView = inflater.inflate(
                    R.layout.item_chat_detail_overview,
                    parent,
                    false
                )
                OverviewViewHolder(itemView)
            }
            1 -> {
                val itemView = inflater.inflate(
                    R.layout.item_chat_detail_section_header,
                    parent,
                    false
                )
                SectionHeaderViewHolder(itemView)
            }
            2 -> {
                val itemView = inflater.inflate(
                    R.layout.item_chat_detail_participant,
                    parent,
                    false
                )
                ParticipantViewHolder(itemView)
            }
            // getItemViewType returns 3 for Spacer items, so those rows get the leave-conversation
            // layout and its click handler.
            3 -> {
                val itemView = inflater.inflate(
                    R.layout.item_chat_detail_leave_conversation,
                    parent,
                    false
                )
                LeaveConversationViewHolder(itemView)
            }
            4 -> {
                val itemView = inflater.inflate(
                    R.layout.item_chat_detail_group_rename,
                    parent,
                    false
                )
                GroupRenameViewHolder(itemView)
            }
            // getItemViewType returns 5 for Footer items, which therefore get this layout.
            5 -> {
                val itemView = inflater.inflate(
                    R.layout.item_chat_detail_set_wallpaper,
                    parent,
                    false
                )
                SetWallpaperViewHolder(itemView)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
